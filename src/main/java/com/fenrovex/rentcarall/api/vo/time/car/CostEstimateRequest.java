/*
 * Request for a cost estimate that pairs a usage length in minutes with a car ID. Values pass
 * through the setters and getters unchecked.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class CostEstimateRequest extends BaseRequest {

	private Long useMinute;//使用分钟数
	private Long carId;// 车辆/租赁车辆ID
	
	
	public Long getUseMinute() {
		return useMinute;
	}
	public void setUseMinute(Long useMinute) {
		this.useMinute = useMinute;
	}
	public Long getCarId() {
		return carId;
	}
	public void setCarId(Long carId) {
		this.carId = carId;
	}
	
}
