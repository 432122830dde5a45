/*
 * Adds a list of AlarmVO rows to BaseResponse, written under the JSON key "rows".
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListAlarmByTypeResponse extends BaseResponse{
	
	/**
	 * Stays null unless setRows is called.
	 */
	@SerializedName("rows")
	private List<AlarmVO> rows;

	public List<AlarmVO> getRows() {
		return rows;
	}

	public void setRows(List<AlarmVO> rows) {
		this.rows = rows;
	}

}
