/*
 * Request to generate a coupon from a drive report ID and a vehicle type code; both are boxed
 * Longs, so either may be left null.
 */
package com.fenrovex.rentcarall.api.vo.time.coupon;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

/**
 * 生成优惠券
 *
 */
public class CreateCouponInfoRequest extends BaseRequest {

	private Long drivereportId;
	private Long vehicleType;

	public Long getDrivereportId() {
		return drivereportId;
	}

	public void setDrivereportId(Long drivereportId) {
		this.drivereportId = drivereportId;
	}

	public Long getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(Long vehicleType) {
		this.vehicleType = vehicleType;
	}

}
