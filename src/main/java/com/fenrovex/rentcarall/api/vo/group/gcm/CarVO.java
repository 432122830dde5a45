/*
 * Groups the values for one vehicle: a Car, a car type name, a GcUser, a Long mileage and a
 * PositionYMD. Each is a plain reference with its own getter and setter, and nothing links them,
 * so callers fill each one separately. ListCarByCarnoResponse, ListCarByGcDeptIdResponse and
 * FindCarByIdResponse carry this type.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.event.Car;
import com.fenrovex.rentcarall.api.vo.event.GcUser;
import com.fenrovex.rentcarall.api.vo.event.PositionYMD;

public class CarVO {

	/** 车辆信息 **/
	private Car car;
	/** 车辆车型名称 **/
	private String carTypeName;
	/** 司机信息 **/
	private GcUser gcUser;
	/** 行驶里程 **/
	private Long mileage;

	public Car getCar() {
		return car;
	}

	/** 位置信息 **/
	private PositionYMD position;

	public void setCar(Car car) {
		this.car = car;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public GcUser getGcUser() {
		return gcUser;
	}

	public void setGcUser(GcUser gcUser) {
		this.gcUser = gcUser;
	}

	public PositionYMD getPosition() {
		return position;
	}

	public void setPosition(PositionYMD position) {
		this.position = position;
	}

	public Long getMileage() {
		return mileage;
	}

	public void setMileage(Long mileage) {
		this.mileage = mileage;
	}

}
