/*
 * Carries one coupon amount as a boxed Double, which stays null until set.
 */
package com.fenrovex.rentcarall.api.vo.event;

/**
 * 充值活动赠送的优惠券
 */
public class CouponSettings {

    private Double couponMoney;

    public Double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(Double couponMoney) {
        this.couponMoney = couponMoney;
    }
}
