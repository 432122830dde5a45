/*
 * Request carrying one outTradeNo, a field name that PayWXUnifiedorderResponse also carries.
 */
package com.fenrovex.rentcarall.api.vo.time.pay;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class IsPaySuccessRequest extends BaseRequest {

    private String outTradeNo;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
