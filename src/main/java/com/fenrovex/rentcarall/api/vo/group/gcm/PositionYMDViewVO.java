/*
 * Builds a view object from a PositionYMD by copying sixteen of its fields through setters in the
 * constructor, then adds its own carId and carNo. A null argument makes the constructor copy
 * nothing. The carId accessors are overridden to use a separate field, so the car ID is not
 * carried over and must be set after construction.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.event.PositionYMD;

import java.io.Serializable;

public class PositionYMDViewVO extends PositionYMD implements Serializable{

	
	
	public PositionYMDViewVO(PositionYMD pymd){
		if(pymd!=null){
			this.setHid(pymd.getHid());
			this.setTerminal(pymd.getTerminal());
			this.setTime(pymd.getTime()); 
			this.setLat(pymd.getLat()); 
			this.setLng(pymd.getLng());
			this.setSpeed(pymd.getSpeed());	
			this.setDirection(pymd.getDirection());
			this.setDoor(pymd.getDoor());	
			this.setLight(pymd.getLight());	
			this.setAcc(pymd.getAcc());
			this.setCeiid(pymd.getCeiid());	
			this.setLac(pymd.getLac());
			this.setOperator(pymd.getOperator());
			this.setBatteryLiftMileage(pymd.getBatteryLiftMileage()); 
			this.setCharges(pymd.getCharges()); 
			this.setMileage(pymd.getMileage()); 
		}
	}


	/**
	 * The overridden getter and setter read and write only this field, so any carId kept by
	 * PositionYMD is not seen through them.
	 */
	private Long carId;
	@Override
	public Long getCarId() {
		return carId;
	}



	@Override
	public void setCarId(Long carId) {
		this.carId = carId;
	}

	private String carNo;

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	

	
	
}
