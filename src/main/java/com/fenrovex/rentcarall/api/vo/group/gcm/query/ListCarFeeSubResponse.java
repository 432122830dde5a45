/*
 * Returns GcCarArrangeVO rows under "rows", the same row type and key as ListCarUseResponse, so
 * both responses serialize their lists in the same shape.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.group.gcm.GcCarArrangeVO;

import java.util.List;

public class ListCarFeeSubResponse  extends BaseResponse{
	@SerializedName("rows")
	private List<GcCarArrangeVO> rows;

	public List<GcCarArrangeVO> getRows() {
		return rows;
	}

	public void setRows(List<GcCarArrangeVO> rows) {
		this.rows = rows;
	}
	
}
