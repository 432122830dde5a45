/*
 * Returns ExceinfoVO rows under the JSON key "rows", so each row carries the copied Exceinfo
 * fields plus carId, useManName and carNo.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListExceinfoResponse  extends BaseResponse{
	
	@SerializedName("rows")
    private List<ExceinfoVO> rows;

	public List<ExceinfoVO> getRows() {
		return rows;
	}

	public void setRows(List<ExceinfoVO> rows) {
		this.rows = rows;
	}
	
    
}
