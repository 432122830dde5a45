/*
 * Request to start charging a rented car. It carries the charging pile address, the gun number and
 * the car ID, with plain getters and setters and no checks.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ChargeStartRequest extends BaseRequest {

	private String pile;//充电桩地址
	private Long gun;//充电枪头编号
	private Long carId;// 车辆/租赁车辆ID
	
	
	public String getPile() {
		return pile;
	}
	public void setPile(String pile) {
		this.pile = pile;
	}
	public Long getGun() {
		return gun;
	}
	public void setGun(Long gun) {
		this.gun = gun;
	}
	public Long getCarId() {
		return carId;
	}
	public void setCarId(Long carId) {
		this.carId = carId;
	}
	
}
