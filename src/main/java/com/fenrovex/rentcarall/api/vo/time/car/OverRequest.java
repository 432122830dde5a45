/*
 * Request to finish a rental, naming a payment method code and a coupon ID.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class OverRequest extends BaseRequest {


	/**
	 * Codes 1 to 5 are the values meant for the payment field; nothing here checks that a set
	 * value is one of them.
	 */
	public static final Long VALUE_PAYMENT_1_BALANCE = 1L;
	public static final Long VALUE_PAYMENT_2_POOL = 2L;
	public static final Long VALUE_PAYMENT_3_ZFB= 3L;
	public static final Long VALUE_PAYMENT_4_WX = 4L;
	public static final Long VALUE_PAYMENT_5_YL = 5L;
	
    private Long payment;
	private Long couponId;
	
	public Long getPayment() {
		return payment;
	}
	public void setPayment(Long payment) {
		this.payment = payment;
	}
	public Long getCouponId() {
		return couponId;
	}
	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}
	
	
}
