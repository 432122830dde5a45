/*
 * Runs an Alipay payment in two steps: payZFBV2 asks the server for an order, and payV2 hands an
 * order string to the Alipay SDK and reports its resultStatus. The status goes to the listener
 * stored by setOnZFBPayOverListener. That field is read on the main thread only when the result
 * arrives, so it must be set before then.
 */
package com.fenrovex.rentcarall.service.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.time.pay.PayWXUnifiedorderRequest;
import com.fenrovex.rentcarall.api.vo.time.pay.PayZFBV2Response;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.util.OnOverListener;

import java.util.List;
import java.util.Map;

/**
 * 支付宝支付：服务器生成订单串，调用支付宝 SDK 支付，结果状态（resultStatus）交给 listener
 */
public class PayZFBService extends BaseService {
    private static final String LOGTAG = PayZFBService.class.getSimpleName();

    /**
     * With no listener set when the result is posted, the status is dropped.
     */
    private OnOverListener<String> onZFBPayOverListener;

    public PayZFBService(Activity selfActivity, boolean isClose) {
        super(selfActivity, isClose);
    }

    public void setOnZFBPayOverListener(OnOverListener<String> onZFBPayOverListener) {
        this.onZFBPayOverListener = onZFBPayOverListener;
    }

    /**
     * 服务器生成支付宝订单（金额、充值类型、充值配置），返回交易号与订单串
     */
    public void payZFBV2(Double money, Long payType, List<Long> setIds, final OnOverListener<PayZFBV2Response> onOverListener) {
        // spbillCreateIp is left unset for this call.
        PayWXUnifiedorderRequest request = new PayWXUnifiedorderRequest();
        request.setMoney(money);
        request.setPayType(payType);
        request.setSetIds(setIds);
        sendHttpMess(InterfaceApi.url_time_payZFBV2, request, PayZFBV2Response.class, onOverListener, true);
    }

    /**
     * 调用支付宝支付。PayTask 会阻塞，所以在子线程中执行，结果状态回到主线程交给 listener：
     * "9000" 成功，"8000" 处理中，其他为失败
     */
    public void payV2(final String orderInfo) {
        // Bound to the main looper when created, so payV2 may be called from any thread and the
        // callback still runs on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null if PayTask returns null or a map without resultStatus, so the
                // listener must accept a null status.
                String resultStatus = null;
                try {
                    PayTask payTask = new PayTask(selfActivity);
                    Map<String, String> result = payTask.payV2(orderInfo, true);
                    Log.w(LOGTAG, "payV2 result:" + result);
                    if (result != null) {
                        resultStatus = result.get("resultStatus");
                    }
                } catch (Exception e) {
                    Log.e(LOGTAG, "payV2 error:" + e.toString());
                    // Any exception becomes "4000", which is neither "9000" nor "8000", so a
                    // failing SDK call still reaches the listener as a failure.
                    resultStatus = "4000";
                }
                final String status = resultStatus;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onZFBPayOverListener != null) {
                            onZFBPayOverListener.onOver(status);
                        }
                    }
                });
            }
        }).start();
    }
}
