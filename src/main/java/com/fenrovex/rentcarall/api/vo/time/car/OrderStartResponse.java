/*
 * Response that holds an orderId and an endTime on top of the fields of BaseResponse.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.Date;

public class OrderStartResponse extends BaseResponse {

    /**
     * A boxed Long, so it can be null; unboxing it then throws.
     */
    private Long orderId;

    /**
     * When the reservation expires.
     */
    private Date endTime;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
