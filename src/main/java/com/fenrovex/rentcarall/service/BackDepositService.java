/*
 * Sends deposit-return requests through BaseService.sendHttpMess. Each reply is parsed as
 * BaseResponse and passed to the caller's listener.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.time.login.BackDepositRequest;
import com.fenrovex.rentcarall.util.OnOverListener;

public class BackDepositService extends BaseService {

    private static final String TAG = BackDepositService.class.getSimpleName();

    /**
     * Public and mutable, default 1; backDeposit copies whatever value it holds at call time into
     * the request.
     */
    public Long backType = 1L;

    public BackDepositService(Activity selfActivity) {
        super(selfActivity);
    }

    public void backDeposit(final OnOverListener<BaseResponse> listener) {
        BackDepositRequest request = new BackDepositRequest();
        request.setBackType(backType);
        sendHttpMess(InterfaceApi.url_time_backDeposit, request, BaseResponse.class, listener, true);
    }

    /**
     * Sends a plain BaseRequest with no extra fields to the stop endpoint.
     */
    public void backDepositStop(final OnOverListener<BaseResponse> listener) {
        BaseRequest request = new BaseRequest();
        sendHttpMess(InterfaceApi.url_time_backDepositStop, request, BaseResponse.class, listener, true);
    }

}
