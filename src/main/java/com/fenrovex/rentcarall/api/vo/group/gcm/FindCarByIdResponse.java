/*
 * Extends BaseResponse with a single CarVO under the JSON key car, null until set.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class FindCarByIdResponse extends BaseResponse {

	@SerializedName("car")
	private CarVO car;

	public CarVO getCar() {
		return car;
	}

	public void setCar(CarVO car) {
		this.car = car;
	}

}
