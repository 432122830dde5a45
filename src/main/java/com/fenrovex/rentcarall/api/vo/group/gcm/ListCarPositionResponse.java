/*
 * Extends BaseResponse with a list of PositionYMDViewVO rows under the key rows; the list is
 * stored and returned by reference.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListCarPositionResponse extends BaseResponse {

	@SerializedName("rows")
	private List<PositionYMDViewVO> rows;


	public List<PositionYMDViewVO> getRows() {
		return rows;
	}

	public void setRows(List<PositionYMDViewVO> rows) {
		this.rows = rows;
	}

}
