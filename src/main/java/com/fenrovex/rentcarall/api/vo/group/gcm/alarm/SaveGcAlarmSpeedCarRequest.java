/*
 * Sends the GcAlarmSpeedCar list for a speed fence under the JSON key rows, the key
 * ListGcAlarmSpeedCarResponse returns such entries under.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.alarm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.event.GcAlarmSpeedCar;

import java.util.List;

public class SaveGcAlarmSpeedCarRequest extends BaseRequest{

	
	/**
	 * 速度围栏车辆集合
	 */
	@SerializedName("rows")
	private List<GcAlarmSpeedCar> rows;

	public List<GcAlarmSpeedCar> getRows() {
		return rows;
	}

	public void setRows(List<GcAlarmSpeedCar> rows) {
		this.rows = rows;
	}
	
	
}
