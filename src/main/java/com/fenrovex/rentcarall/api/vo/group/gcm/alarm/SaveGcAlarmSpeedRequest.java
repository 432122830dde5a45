/*
 * Sends one GcAlarmSpeed under the JSON key gcAlarmSpeed for saving, the same key
 * FindGcAlarmSpeedResponse uses, so a fetched value maps back onto this field.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.alarm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.event.GcAlarmSpeed;

public class SaveGcAlarmSpeedRequest  extends BaseRequest {

	
	/**
	 * 围栏对象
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
