/*
 * Returns one electronic fence, a GcAlarmArea under gcAlarmArea, with the GcAlarmAreaCar list
 * under cars, beside the BaseResponse fields. The list is kept by reference and is null when the
 * JSON has no cars key.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.alarm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcAlarmArea;
import com.fenrovex.rentcarall.api.vo.event.GcAlarmAreaCar;

import java.util.List;

public class FindGcAlarmAreaResponse extends BaseResponse {

	/**
	 * 电子围栏
	 */
	@SerializedName("gcAlarmArea")
	private GcAlarmArea gcAlarmArea;
	
	/**
	 * 电子围栏车辆
	 */
	@SerializedName("cars")
	private List<GcAlarmAreaCar> cars;

	public GcAlarmArea getGcAlarmArea() {
		return gcAlarmArea;
	}

	public void setGcAlarmArea(GcAlarmArea gcAlarmArea) {
		this.gcAlarmArea = gcAlarmArea;
	}

	public List<GcAlarmAreaCar> getCars() {
		return cars;
	}

	public void setCars(List<GcAlarmAreaCar> cars) {
		this.cars = cars;
	}
	
	
}
