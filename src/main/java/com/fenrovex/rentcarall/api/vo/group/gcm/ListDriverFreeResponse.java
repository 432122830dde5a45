/*
 * Extends BaseResponse with a list of GcUserVO rows under the key rows, stored and returned by
 * reference without copying.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListDriverFreeResponse extends BaseResponse {

	@SerializedName("rows")
	private java.util.List<GcUserVO> rows;

	public java.util.List<GcUserVO> getRows() {
		return rows;
	}

	public void setRows(java.util.List<GcUserVO> rows) {
		this.rows = rows;
	}

}
