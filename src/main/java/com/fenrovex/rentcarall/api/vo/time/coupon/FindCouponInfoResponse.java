/*
 * Response to a coupon lookup that carries one CouponInfo in data, the same shape as the
 * coupon-generation response.
 */
package com.fenrovex.rentcarall.api.vo.time.coupon;

import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.CouponInfo;

/**
 * 查询优惠券
 */
public class FindCouponInfoResponse extends BaseResponse {

	private CouponInfo data;

	public CouponInfo getData() {
		return data;
	}

	public void setData(CouponInfo data) {
		this.data = data;
	}


}
