/*
 * Extends GcUseAskCar with carNo and driverName strings. The copy constructor and getBean move the
 * same four fields in opposite directions: id, main id, car id and driver id. Going back through
 * getBean therefore gives a plain GcUseAskCar without the two extra strings, and a null input to
 * the constructor leaves all four unset.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.event.GcUseAskCar;

public class GcUseAskCarVO extends GcUseAskCar {

	/**
	 * 车牌号（显示用）
	 */
	@SerializedName("carNo")
	private String carNo;
	/**
	 * 司机（显示用）
	 */
	@SerializedName("driverName")
	private String driverName;

	public GcUseAskCarVO(GcUseAskCar gcUseAskCar) {
		if (gcUseAskCar != null) {
			this.setId(gcUseAskCar.getId());
			this.setMainId(gcUseAskCar.getMainId());
			this.setCarId(gcUseAskCar.getCarId());
			this.setDriverId(gcUseAskCar.getDriverId());
		}
	}

	public GcUseAskCarVO() {
		super();
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	/**
	 * Builds a new GcUseAskCar on each call, so setting fields on the result does not change this
	 * VO.
	 */
	public GcUseAskCar getBean() {
		GcUseAskCar gcUseAskCar = new GcUseAskCar();
		gcUseAskCar.setId(this.getId());
		gcUseAskCar.setMainId(this.getMainId());
		gcUseAskCar.setCarId(this.getCarId());
		gcUseAskCar.setDriverId(this.getDriverId());
		return gcUseAskCar;
	}
}
