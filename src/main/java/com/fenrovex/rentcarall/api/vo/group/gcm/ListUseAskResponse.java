/*
 * Holds GcUseAskVO records under the JSON key rows beside the BaseResponse fields; the setter
 * keeps the reference it is given.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListUseAskResponse extends BaseResponse {

	/**
	 * 用车申请集合
	 */
	@SerializedName("rows")
	private List<GcUseAskVO> rows;

	public List<GcUseAskVO> getRows() {
		return rows;
	}

	public void setRows(List<GcUseAskVO> rows) {
		this.rows = rows;
	}
	
	
}
