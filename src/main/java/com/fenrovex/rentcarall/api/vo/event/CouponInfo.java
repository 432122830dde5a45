/*
 * Serializable data holder for one coupon: id, title, content, amount, end of validity and status
 * text. ListCouponInfoResponse returns these objects in its rows list.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponInfo implements Serializable {

    private Long id;

    private String title;

    private String content;

    /**
     * This is a boxed Double, so it can be null and is not exact for sums in cents.
     */
    private Double couponMoney;

    /**
     * Kept as text rather than a Date, so no parsing happens here.
     */
    private String validityEnd;

    /**
     * Status text: 未用 / 已用 / 过期.
     */
    private String status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(Double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getValidityEnd() {
        return validityEnd;
    }

    public void setValidityEnd(String validityEnd) {
        this.validityEnd = validityEnd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
