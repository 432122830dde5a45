/*
 * Sends a list of GcAlarmAreaCar entries, the cars bound to a fence, under the JSON key rows for
 * saving; the setter keeps the caller's list reference.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.alarm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.event.GcAlarmAreaCar;

import java.util.List;

public class SaveGcAlarmAreaCarRequest  extends BaseRequest {

	/**
	 * 围栏车辆集合
	 */
	@SerializedName("rows")
	private List<GcAlarmAreaCar> rows;

	public List<GcAlarmAreaCar> getRows() {
		return rows;
	}

	public void setRows(List<GcAlarmAreaCar> rows) {
		this.rows = rows;
	}
	
	
}
