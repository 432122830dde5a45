/*
 * Sends SMS-code and password-reset requests after checking the inputs. Each method returns an
 * empty string once it has sent the request, or a message for the caller to show when a check
 * fails, so the caller decides how errors are shown. The server reply goes to the listener passed
 * in.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.text.TextUtils;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.time.login.ResetPasswordRequest;
import com.fenrovex.rentcarall.api.vo.time.login.ResetPasswordResponse;
import com.fenrovex.rentcarall.api.vo.time.login.SmsCodePasswordRequest;
import com.fenrovex.rentcarall.api.vo.time.login.SmsCodePasswordResponse;
import com.fenrovex.rentcarall.util.OnOverListener;

/**  重设密码服务
 *
 */

public class ResetPasswordService extends  BaseService{
    public ResetPasswordService(Activity _selfActivity) {
        super(_selfActivity);
    }
    public ResetPasswordService(Activity _selfActivity,boolean _isClose) {
        // Passes _isClose through to BaseService unchanged.
        super(_selfActivity, _isClose);
    }

    //获取手机短信验证码
    public String smsCodePassword(String bindPhone,OnOverListener<SmsCodePasswordResponse> onOverListener){
        String reS = "";
        // A blank phone number returns the message and sends nothing.
        if (TextUtils.isEmpty(bindPhone)) {
            reS = "请输入手机号码";
        }else{
            SmsCodePasswordRequest smsCodePasswordRequest = new SmsCodePasswordRequest();
            smsCodePasswordRequest.setBindPhone(bindPhone);
            sendHttpMess(InterfaceApi.url_time_smsCodePassword,smsCodePasswordRequest,SmsCodePasswordResponse.class,onOverListener,true);
        }
        return reS;
    }
    //重设密码
    public String resetPassword(String bindPhone,String smsCode,String newPassword,String newPasswordR,OnOverListener<ResetPasswordResponse> onOverListener){
        // Checks run in order and the first failure wins: with phone and code filled and both
        // passwords empty, the result is the missing-password message, not the mismatch one.
        String reS = "";
        if (TextUtils.isEmpty(bindPhone)) {
            reS = "请输入手机号码";
        }else if (TextUtils.isEmpty(smsCode)) {
            reS = "请输入验证码";
        }else if (TextUtils.isEmpty(newPassword)) {
            reS = "请输入密码";
        }else if (TextUtils.isEmpty(newPasswordR) || !newPassword.equals(newPasswordR)) {
            reS = "两次输入的密码不一致";
        }else{
            ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
            resetPasswordRequest.setBindPhone(bindPhone);
            resetPasswordRequest.setSmsCode(smsCode);
            resetPasswordRequest.setNewPassword(newPassword);
            sendHttpMess(InterfaceApi.url_time_resetPassword,resetPasswordRequest,ResetPasswordResponse.class,onOverListener,true);
        }
        return reS;
    }



}
