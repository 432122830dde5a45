/*
 * Login check request that adds a phone, a password or code in pwd, an imei and a type code to the
 * fields of BaseRequest. The meaning of pwd depends on checkLoginType. Gson keys are fixed by
 * @SerializedName, and bind_phone is the only key that differs from its field name.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class CheckLoginRequest extends BaseRequest {

    @SerializedName("bind_phone")
    private String bindPhone;

    /**
     * The password, or the SMS code when checkLoginType is 2.
     */
    @SerializedName("pwd")
    private String pwd;

    /**
     * 1 password, 2 SMS code.
     */
    @SerializedName("checkLoginType")
    private Integer checkLoginType;

    @SerializedName("imei")
    private String imei;

    /**
     * An Integer code that this class does not define. Gson leaves a null value out of the JSON
     * unless its instance is set to serialize nulls.
     */
    @SerializedName("type")
    private Integer type;

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public Integer getCheckLoginType() {
        return checkLoginType;
    }

    public void setCheckLoginType(Integer checkLoginType) {
        this.checkLoginType = checkLoginType;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
