/*
 * Returns one speed fence, a GcAlarmSpeed read from the JSON key gcAlarmSpeed, next to the
 * BaseResponse fields; it stays null when that key is missing.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.alarm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcAlarmSpeed;

public class FindGcAlarmSpeedResponse extends BaseResponse {

	
	/**
	 * 速度围栏
	 */
	@SerializedName("gcAlarmSpeed")
	private GcAlarmSpeed gcAlarmSpeed;

	public GcAlarmSpeed getGcAlarmSpeed() {
		return gcAlarmSpeed;
	}

	public void setGcAlarmSpeed(GcAlarmSpeed gcAlarmSpeed) {
		this.gcAlarmSpeed = gcAlarmSpeed;
	}
	
	
}
