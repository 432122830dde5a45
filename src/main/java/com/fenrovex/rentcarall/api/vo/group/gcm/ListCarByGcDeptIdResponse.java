/*
 * Extends BaseResponse with a list of CarVO rows under the key rows; it has the same shape as
 * ListCarByCarnoResponse but is a separate type.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListCarByGcDeptIdResponse  extends BaseResponse {

	@SerializedName("rows")
	private java.util.List<CarVO> rows;


	public java.util.List<CarVO> getRows() {
		return rows;
	}

	public void setRows(java.util.List<CarVO> rows) {
		this.rows = rows;
	}

}
