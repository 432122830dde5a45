/*
 * Carries a car ID and a date category as a request body; Gson maps the JSON keys carId and
 * dateType onto the two boxed Long fields.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ListPositionByCarRequest extends BaseRequest {

	/**
	 * 车辆编号
	 */
	@SerializedName("carId")
	private Long carId;
	
	/**
	 * 日期类别
	 */
	@SerializedName("dateType")
	private Long dateType;
	
	

	public Long getCarId() {
		return carId;
	}

	public void setCarId(Long carId) {
		this.carId = carId;
	}

	/**
	 * Returns null when the JSON left out dateType, since the field is a boxed Long with no
	 * default.
	 */
	public Long getDateType() {
		return dateType;
	}

	public void setDateType(Long dateType) {
		this.dateType = dateType;
	}

	
	
	
	
	
}
