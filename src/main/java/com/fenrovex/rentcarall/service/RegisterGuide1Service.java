/*
 * Checks the sign-up inputs and sends the two registration requests through
 * BaseService.sendHttpMess. Each public method returns a prompt and sends nothing when a check
 * fails. Otherwise it returns an empty string after handing the request off, and the server reply
 * goes to the given listener. The SMS step reuses the bind-phone request and response types.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.text.TextUtils;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.time.login.RegisterUserRequest;
import com.fenrovex.rentcarall.api.vo.time.login.RegisterUserResponse;
import com.fenrovex.rentcarall.api.vo.time.login.SmsCodeBindPhoneRequest;
import com.fenrovex.rentcarall.api.vo.time.login.SmsCodeBindPhoneResponse;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UtilOther;

/**
 * 注册流程1业务服务：获取注册验证码、注册用户
 */
public class RegisterGuide1Service extends BaseService {

    public RegisterGuide1Service(Activity selfActivity) {
        super(selfActivity);
    }

    /**
     * 获取注册短信验证码。返回提示信息时不发送；返回空表示已发送，结果交给 listener
     */
    public String smsCodeRegisterUser(String phoneNo, OnOverListener<SmsCodeBindPhoneResponse> listener) {
        String reS = "";
        // Only emptiness is checked, so any non-empty text, even spaces, is sent as the phone
        // number.
        if (TextUtils.isEmpty(phoneNo)) {
            reS = "请输入手机号码";
        } else {
            SmsCodeBindPhoneRequest request = new SmsCodeBindPhoneRequest();
            request.setBindPhone(phoneNo);
            sendHttpMess(InterfaceApi.url_time_smsCodeRegisterUser, request, SmsCodeBindPhoneResponse.class, listener, true);
        }
        return reS;
    }

    /**
     * 注册用户。按手机号、验证码、密码、确认密码、设备号的顺序检查，返回第一个错误提示且不发送；
     * 返回空表示已发送，结果交给 listener
     */
    public String registerUser(String phoneNo, String smsCode, String password, String passwordRepeat,
                               OnOverListener<RegisterUserResponse> listener) {
        String reS = "";
        // The device id is read before any check, so it is fetched even when an earlier field
        // fails. An empty id alone is enough to block sending.
        String imei = UtilOther.getImei(selfActivity);
        // For example, a filled phone with an empty smsCode returns the code prompt and sends
        // nothing.
        if (TextUtils.isEmpty(phoneNo)) {
            reS = "请输入手机号码";
        } else if (TextUtils.isEmpty(smsCode)) {
            reS = "请输入验证码";
        } else if (TextUtils.isEmpty(password)) {
            reS = "请输入密码";
        } else if (TextUtils.isEmpty(passwordRepeat) || !password.equals(passwordRepeat)) {
            // Reached when the repeat is empty or differs. password is already known to be
            // non-empty here, so equals never sees a null receiver.
            reS = "两次输入的密码不一致";
        } else if (TextUtils.isEmpty(imei)) {
            reS = "获取设备信息异常，请检查已赋予程序“允许读取手机状态的权限”";
        } else {
            RegisterUserRequest request = new RegisterUserRequest();
            // Registration is always filed under SysConstant.TOP_CID rather than an id chosen by
            // the caller.
            request.setCid(SysConstant.TOP_CID);
            request.setBindPhone(phoneNo);
            request.setSmsCode(smsCode);
            request.setPassword(password);
            request.setImei(imei);
            sendHttpMess(InterfaceApi.url_time_registerUser, request, RegisterUserResponse.class, listener, true);
        }
        return reS;
    }
}
