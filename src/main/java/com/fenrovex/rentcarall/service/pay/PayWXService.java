/*
 * Runs a WeChat payment in two steps: payWXUnifiedorder sends the amount, pay type, set ids and
 * the device's local IP address to the unified-order endpoint through the inherited sendHttpMess,
 * which passes a PayWXUnifiedorderResponse to the listener; sendPayReq then copies that response
 * into a PayReq and hands it to the WeChat SDK. Both constructors create the SDK handle with no
 * app id, so registration waits until the app id from the server is known.
 */
package com.fenrovex.rentcarall.service.pay;

import android.app.Activity;
import android.util.Log;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.time.pay.PayWXUnifiedorderRequest;
import com.fenrovex.rentcarall.api.vo.time.pay.PayWXUnifiedorderResponse;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.util.AndroidUtils;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class PayWXService extends BaseService {
    private static final String LOGTAG = PayWXService.class.getSimpleName();
    private IWXAPI msgApi;
    /**
     * One request object per service, overwritten field by field on each sendPayReq call.
     */
    private PayReq req = new PayReq();
    public PayWXService(Activity selfActivity) {
        super(selfActivity);
        msgApi = WXAPIFactory.createWXAPI(selfActivity, null);
    }
    public PayWXService(Activity selfActivity, boolean isClose) {
        super(selfActivity, isClose);
        msgApi = WXAPIFactory.createWXAPI(selfActivity, null);
    }

    public void payWXUnifiedorder(Double money, Long payType , List<Long> setIds, final OnOverListener<PayWXUnifiedorderResponse> onOverListener){
        PayWXUnifiedorderRequest request = new PayWXUnifiedorderRequest();
        request.setMoney(money);
        request.setPayType(payType);
        request.setSetIds(setIds);
        request.setSpbillCreateIp(AndroidUtils.getLocalIpAddress(selfActivity));
        sendHttpMess(InterfaceApi.url_time_payWXUnifiedorder,request, PayWXUnifiedorderResponse.class,onOverListener,true);
    }

    public void sendPayReq(PayWXUnifiedorderResponse wxUnifiedorderResponse) {

        // Registers with the app id returned by the server before sending, since the handle was
        // created without one.
        msgApi.registerApp(wxUnifiedorderResponse.getAppid());

        req.appId = wxUnifiedorderResponse.getAppid();
        req.partnerId = wxUnifiedorderResponse.getPartnerId();
        req.prepayId = wxUnifiedorderResponse.getPrepayId();
        req.packageValue = wxUnifiedorderResponse.getPackageValue();
        req.nonceStr = wxUnifiedorderResponse.getNonceStr();
        req.timeStamp = wxUnifiedorderResponse.getTimeStamp();
        req.sign = wxUnifiedorderResponse.getSign();
        msgApi.sendReq(req);
        Log.w("req.sign",req.sign);
    }
}
