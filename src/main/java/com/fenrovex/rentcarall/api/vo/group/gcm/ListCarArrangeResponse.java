/*
 * Extends BaseResponse with a list of GcCarArrangeVO rows under the key rows; each row carries its
 * arrangement plus extra names and Exceinfo and Alarm lists.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListCarArrangeResponse extends BaseResponse {

	@SerializedName("rows")
	private List<GcCarArrangeVO> rows;

	public List<GcCarArrangeVO> getRows() {
		return rows;
	}

	public void setRows(List<GcCarArrangeVO> rows) {
		this.rows = rows;
	}

}
