/*
 * Extends BaseResponse with a list of GcArea rows under the key rows; unlike FindGcAreaResponse,
 * it carries no GcAreaSub entries.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcArea;

import java.util.List;

/***
 * 责任区域查询结果VO
 */
public class ListGcAreaResponse extends BaseResponse {

	@SerializedName("rows")
	private List<GcArea> rows;

	public List<GcArea> getRows() {
		return rows;
	}

	public void setRows(List<GcArea> rows) {
		this.rows = rows;
	}

}
