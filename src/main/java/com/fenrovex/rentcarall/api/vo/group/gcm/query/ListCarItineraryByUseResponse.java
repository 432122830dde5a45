/*
 * Returns GcCarItineraryVO rows under the JSON key "rows", on top of what BaseResponse carries;
 * the list is null until setRows is called.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.group.gcm.GcCarItineraryVO;

import java.util.List;

public class ListCarItineraryByUseResponse extends BaseResponse{
	
	@SerializedName("rows")
	private List<GcCarItineraryVO> rows;

	public List<GcCarItineraryVO> getRows() {
		return rows;
	}

	public void setRows(List<GcCarItineraryVO> rows) {
		this.rows = rows;
	}
}
