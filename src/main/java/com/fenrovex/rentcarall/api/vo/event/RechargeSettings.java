/*
 * Describes one recharge campaign setting: its type, title and content, active window, run way,
 * gift coupon, recharge fee, gift value, display order and vehicle type. The public Long constants
 * list the codes for setType, runWay and vehicleType. The class itself only stores values and
 * enforces none of these codes.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.util.Date;

public class RechargeSettings {
    // 首充活动
    public final static Long VALUE_SET_TYPE_FIRST = 1L;
    // 常规活动
    public final static Long VALUE_SET_TYPE_GENERAL = 2L;
    // 充电金活动
    public final static Long VALUE_SET_TYPE_EARNEST = 99L;
    // 套餐活动
    public final static Long VALUE_SET_TYPE_PACK = 3L;

    /**
     * Codes for runWay. The value 1L also appears in the setType and vehicleType groups, so a code
     * only has meaning against its own field.
     */
    public final static Long VALUE_RUN_WAY_ABSOLUTE = 1L;
    public final static Long VALUE_RUN_WAY_MUL = 2L;

    /**
     * Codes for vehicleType. Like the other constants they are boxed Long, so compare them with
     * equals, because == compares object identity.
     */
    public final static Long VALUE_VEHICLE_TYPE_CAR = 1L;
    public final static Long VALUE_VEHICLE_TYPE_E_BIKE = 2L;

    private Long vehicleType;

    private Long cid;
    private Long id;
    /**
     * Expected to hold one of the VALUE_SET_TYPE_* codes (1, 2, 3 or 99), but the setter stores
     * any Long, including null.
     */
    private Long setType;
    private String setTitle;
    private String setContent;
    /**
     * beginDate and endDate keep the caller's Date objects, and no ordering between the two is
     * enforced here.
     */
    private Date beginDate;
    private Date endDate;
    private Long runWay;
    private Long giftCoupon;
    private Double rechargeFee;
    private Double giftValue;
    private Long viewOrder;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSetType() {
        return setType;
    }

    public void setSetType(Long setType) {
        this.setType = setType;
    }

    public String getSetTitle() {
        return setTitle;
    }

    public void setSetTitle(String setTitle) {
        this.setTitle = setTitle;
    }

    public String getSetContent() {
        return setContent;
    }

    public void setSetContent(String setContent) {
        this.setContent = setContent;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Long getRunWay() {
        return runWay;
    }

    public void setRunWay(Long runWay) {
        this.runWay = runWay;
    }

    public Double getRechargeFee() {
        return rechargeFee;
    }

    public void setRechargeFee(Double rechargeFee) {
        this.rechargeFee = rechargeFee;
    }

    public Double getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(Double giftValue) {
        this.giftValue = giftValue;
    }

    public Long getViewOrder() {
        return viewOrder;
    }

    public void setViewOrder(Long viewOrder) {
        this.viewOrder = viewOrder;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public Long getGiftCoupon() {
        return giftCoupon;
    }

    public void setGiftCoupon(Long giftCoupon) {
        this.giftCoupon = giftCoupon;
    }

    public Long getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Long vehicleType) {
        this.vehicleType = vehicleType;
    }
}
