/*
 * Pairs one RechargeSettings with one CouponSettings as a single row of ListPaySetByTypeResponse.
 * Nothing here requires both to be set, so either may be null. Unlike the list item classes, it
 * does not implement Serializable.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.event.CouponSettings;
import com.fenrovex.rentcarall.api.vo.event.RechargeSettings;

public class ListPaySetByTypeVO {
    private RechargeSettings rechargeSettings;

    private CouponSettings couponSettings;

    public RechargeSettings getRechargeSettings() {
        return rechargeSettings;
    }

    public void setRechargeSettings(RechargeSettings rechargeSettings) {
        this.rechargeSettings = rechargeSettings;
    }

    public CouponSettings getCouponSettings() {
        return couponSettings;
    }

    public void setCouponSettings(CouponSettings couponSettings) {
        this.couponSettings = couponSettings;
    }


}
