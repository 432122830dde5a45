/*
 * Carries the Alipay order reply that PayZFBService.payZFBV2 passes to its listener: a trade
 * number and the payInfo order string.
 */
package com.fenrovex.rentcarall.api.vo.time.pay;

import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class PayZFBV2Response extends BaseResponse {

    /**
     * Named tradeNo here, unlike outTradeNo in PayWXUnifiedorderResponse.
     */
    private String tradeNo;

    /**
     * Order string for the Alipay SDK.
     */
    private String payInfo;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
