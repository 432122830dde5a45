/*
 * Names a car and a remote-control command as a request body; Gson writes carId and type, while
 * the static VALUE_TYPE_* constants, which Gson skips, give the command codes 1 to 8 that type
 * takes.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class RemoteControlCarRequest  extends BaseRequest {

	/**
	 * 1鸣笛；2开门；3远程点火；4远程熄火；5重启汽车;6重启蓝牙; 7开空调；8关空调
	 */
	public static final Long VALUE_TYPE_HONKING = 1L;
	public static final Long VALUE_TYPE_OPEN_DOOR = 2L;
	public static final Long VALUE_TYPE_RUN_FIRE = 3L;
	public static final Long VALUE_TYPE_STOP_FIRE = 4L;
	public static final Long VALUE_TYPE_RESTART_CAR = 5L;
	public static final Long VALUE_TYPE_RESTART_BLUETOOTH = 6L;
	public static final Long VALUE_TYPE_RESTART_OPEN_AIR = 7L;
	public static final Long VALUE_TYPE_RESTART_CLOSE_AIR = 8L;
	
	/**
	 * 车辆编号
	 */
	@SerializedName("carId")
	private Long carId;
	

	/**
	 * 控制类别，取值见 VALUE_TYPE_* 常量
	 */
	@SerializedName("type")
	private Long type;

	public Long getCarId() {
		return carId;
	}

	public void setCarId(Long carId) {
		this.carId = carId;
	}

	/**
	 * Compare the result with equals against the VALUE_TYPE_* constants, since == on boxed Long
	 * values tests identity, not value.
	 */
	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}



	
	
	
}
