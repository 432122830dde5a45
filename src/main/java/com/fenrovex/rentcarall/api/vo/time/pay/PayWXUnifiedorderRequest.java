/*
 * Holds the order-creation parameters: amount, payment type, chosen setting ids and a client IP.
 * PayZFBService.payZFBV2 also sends this class for its order; it sets the first three fields and
 * leaves spbillCreateIp null.
 */
package com.fenrovex.rentcarall.api.vo.time.pay;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

import java.util.List;

public class PayWXUnifiedorderRequest extends BaseRequest {

    private Double money;

    /**
     * The RechargeSettings.VALUE_SET_TYPE_* of the payment.
     */
    private Long payType;

    /**
     * A list of boxed ids, stored as given; null or empty lists are not rejected here.
     */
    private List<Long> setIds;

    private String spbillCreateIp;

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Long getPayType() {
        return payType;
    }

    public void setPayType(Long payType) {
        this.payType = payType;
    }

    public List<Long> getSetIds() {
        return setIds;
    }

    public void setSetIds(List<Long> setIds) {
        this.setIds = setIds;
    }

    public String getSpbillCreateIp() {
        return spbillCreateIp;
    }

    public void setSpbillCreateIp(String spbillCreateIp) {
        this.spbillCreateIp = spbillCreateIp;
    }
}
