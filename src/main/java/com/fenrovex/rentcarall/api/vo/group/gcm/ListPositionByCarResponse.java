/*
 * Wraps a list of GcCarItineraryVO entries under the JSON key rows, next to the BaseResponse
 * fields; the list stays null when that key is absent.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListPositionByCarResponse extends BaseResponse {

	/**
	 * 坐标集合
	 */
	@SerializedName("rows")
	private List<GcCarItineraryVO> rows;

	public List<GcCarItineraryVO> getRows() {
		return rows;
	}

	public void setRows(List<GcCarItineraryVO> rows) {
		this.rows = rows;
	}
	
	
	
}
