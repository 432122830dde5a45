/*
 * Billing stand-in for Alipay's app payment SDK (com.alipay.sdk.app.PayTask), which no package
 * registry serves. It holds only the members the app calls and never takes a payment: every
 * payV2 answers unpaid, resultStatus "6001" (the user cancelled) for an order string, "4000"
 * (order error) for an empty one.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers as the SDK does after the payment page closes: resultStatus, result and memo.
     * Blocking in the real SDK, so callers run it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (orderInfo == null || orderInfo.trim().isEmpty()) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单信息错误");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
