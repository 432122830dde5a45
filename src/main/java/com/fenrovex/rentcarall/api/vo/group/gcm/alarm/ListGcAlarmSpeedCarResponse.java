/*
 * Lists GcAlarmSpeedCar entries under the JSON key rows beside the BaseResponse fields; getRows
 * hands back the stored list itself, so changes to it show in the response.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.alarm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcAlarmSpeedCar;

import java.util.List;

public class ListGcAlarmSpeedCarResponse extends BaseResponse {

	
	@SerializedName("rows")
	private List<GcAlarmSpeedCar> rows;

	public List<GcAlarmSpeedCar> getRows() {
		return rows;
	}

	public void setRows(List<GcAlarmSpeedCar> rows) {
		this.rows = rows;
	}
	
	
}
