/*
 * Sends one GcAlarmArea fence under the JSON key gcAlarmArea for saving, the same key
 * FindGcAlarmAreaResponse uses when it returns a fence.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.alarm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.event.GcAlarmArea;

public class SaveGcAlarmAreaRequest  extends BaseRequest {

	/**
	 * 电子围栏
	 */
	@SerializedName("gcAlarmArea")
	private GcAlarmArea gcAlarmArea;

	public GcAlarmArea getGcAlarmArea() {
		return gcAlarmArea;
	}

	public void setGcAlarmArea(GcAlarmArea gcAlarmArea) {
		this.gcAlarmArea = gcAlarmArea;
	}

	

	
}
