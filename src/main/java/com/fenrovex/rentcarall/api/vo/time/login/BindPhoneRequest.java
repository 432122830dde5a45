/*
 * Request that binds a phone, adding a phone number, an SMS code and an imei to the fields of
 * BaseRequest.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class BindPhoneRequest extends BaseRequest {

    /**
     * Gson writes this field as bind_phone and smsCode as sms_code, so the Java names can change
     * without changing the JSON keys.
     */
    @SerializedName("bind_phone")
    private String bindPhone;

    @SerializedName("sms_code")
    private String smsCode;

    /**
     * Here the JSON key is the same as the field name.
     */
    @SerializedName("imei")
    private String imei;

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
