/*
 * Holds the password-reset form: the bound phone, the SMS code and the new password.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ResetPasswordRequest extends BaseRequest {

    /**
     * The phone and code go out under snake_case keys and the password under newPassword. Each
     * field is annotated, so renaming a Java field here leaves its JSON key unchanged.
     */
    @SerializedName("bind_phone")
    private String bindPhone;

    @SerializedName("sms_code")
    private String smsCode;

    @SerializedName("newPassword")
    private String newPassword;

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

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
