/*
 * Extends BaseResponse with a list of PositionYMD rows under the JSON key rows; the setter stores
 * the given list itself, without copying.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.PositionYMD;

import java.util.List;

public class FindPositionByIdResponse extends BaseResponse {

	@SerializedName("rows")
	private List<PositionYMD> rows;

	public List<PositionYMD> getRows() {
		return rows;
	}

	public void setRows(List<PositionYMD> rows) {
		this.rows = rows;
	}

}
