/*
 * Request for coupons that adds a status text to the fields of BaseRequest; the status is one of
 * the values listed on the field.
 */
package com.fenrovex.rentcarall.api.vo.time.coupon;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ListCouponInfoRequest extends BaseRequest {

    /**
     * Status text: 未用 / 已用 / 过期.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
