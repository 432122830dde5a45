/*
 * Adds to BaseResponse a list of ListCarFeeVO rows under the JSON key "rows"; each row carries
 * useMan, fee and department fields.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListCarFeeResponse extends BaseResponse{
   @SerializedName("rows")
   private List<ListCarFeeVO> rows;

public List<ListCarFeeVO> getRows() {
	return rows;
}

public void setRows(List<ListCarFeeVO> rows) {
	this.rows = rows;
}
   
}
