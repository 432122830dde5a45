/*
 * Checks the input for phone binding, then sends the SMS-code request or the bind request through
 * sendHttpMess. Each method returns an empty string once the request is sent. When a check fails,
 * it returns a user-facing message instead, sends nothing and never calls the listener.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.text.TextUtils;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.time.login.BindPhoneRequest;
import com.fenrovex.rentcarall.api.vo.time.login.BindPhoneResponse;
import com.fenrovex.rentcarall.api.vo.time.login.SmsCodeBindPhoneRequest;
import com.fenrovex.rentcarall.api.vo.time.login.SmsCodeBindPhoneResponse;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UtilOther;

public class BindPhoneService extends BaseService {

    public BindPhoneService(Activity selfActivity) {
        super(selfActivity);
    }

    public String smsCodeBindPhone(String phoneNo, final OnOverListener<SmsCodeBindPhoneResponse> listener) {
        String reS = "";
        // An empty or null number stops here with a prompt to enter it.
        if (TextUtils.isEmpty(phoneNo)) {
            reS = "请输入手机号码";
            return reS;
        }

        SmsCodeBindPhoneRequest request = new SmsCodeBindPhoneRequest();
        request.setBindPhone(phoneNo);
        sendHttpMess(InterfaceApi.url_time_smsCodeBindPhone, request, SmsCodeBindPhoneResponse.class, listener, true);

        return reS;
    }

    public String bindPhone(String phoneNo, String checkNo, final OnOverListener<BindPhoneResponse> listener) {
        String reS = "";

        // Read before the checks, so the IMEI is fetched even when the phone number is empty.
        String imei = UtilOther.getImei(selfActivity);

        // Checks run as phone, then SMS code, then IMEI, and only the first failing one's message
        // is returned; an empty IMEI gets a message asking for the phone-state permission.
        if (TextUtils.isEmpty(phoneNo)) {
            reS = "请输入手机号码";
            return reS;
        } else if (TextUtils.isEmpty(checkNo)) {
            reS = "请输入验证码";
            return reS;
        } else if (TextUtils.isEmpty(imei)) {
            reS = "获取设备信息异常，请检查已赋予程序“允许读取手机状态的权限”";
            return reS;
        }

        // The request carries the phone number, the SMS code the user typed and the device IMEI.
        BindPhoneRequest request = new BindPhoneRequest();
        request.setBindPhone(phoneNo);
        request.setSmsCode(checkNo);
        request.setImei(imei);

        sendHttpMess(InterfaceApi.url_time_bindPhone, request, BindPhoneResponse.class, listener, true);

        return reS;
    }

}
