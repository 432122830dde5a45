/*
 * Lists GcAlarmArea fences under the JSON key rows, the same key the other list responses here
 * use, next to the BaseResponse fields.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.alarm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcAlarmArea;

import java.util.List;

public class ListGcAlarmAreaResponse extends BaseResponse{

	@SerializedName("rows")
	private List<GcAlarmArea> rows;

	public List<GcAlarmArea> getRows() {
		return rows;
	}

	public void setRows(List<GcAlarmArea> rows) {
		this.rows = rows;
	}
	
	
}
