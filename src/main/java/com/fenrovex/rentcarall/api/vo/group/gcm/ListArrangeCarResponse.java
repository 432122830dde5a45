/*
 * Extends BaseResponse with a list of VehicleCacheVO entries from the cache package, serialized
 * under the key rows and stored as given.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;

import java.util.List;

public class ListArrangeCarResponse extends BaseResponse {
	
	@SerializedName("rows")
	private java.util.List<VehicleCacheVO> rows;

	public List<VehicleCacheVO> getRows() {
		return rows;
	}

	public void setRows(List<VehicleCacheVO> rows) {
		this.rows = rows;
	}

}
