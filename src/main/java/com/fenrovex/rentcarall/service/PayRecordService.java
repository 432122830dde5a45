/*
 * Fetches the recharge record list: it sends an empty request and passes the response to the
 * caller's listener with no processing here.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.time.pay.PayRecordRequest;
import com.fenrovex.rentcarall.api.vo.time.pay.PayRecordResponse;
import com.fenrovex.rentcarall.util.OnOverListener;

/**
 *  充值记录
 */

public class PayRecordService extends BaseService {
    public PayRecordService(Activity selfActivity) {
        super(selfActivity);
    }

    public void payRecord(OnOverListener<PayRecordResponse> onOverListener){
        PayRecordRequest payRecordRequest = new PayRecordRequest();
        sendHttpMess(InterfaceApi.url_time_payRecord,payRecordRequest,PayRecordResponse.class,onOverListener,true);
    }
}
