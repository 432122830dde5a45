/*
 * Extends BaseResponse with a list of GcDept records under the JSON key gcDepts, null until
 * setGcDepts is called.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcDept;

import java.util.List;

public class ListGcDeptResponse  extends BaseResponse {

	@SerializedName("gcDepts")
	private List<GcDept> gcDepts;

	public List<GcDept> getGcDepts() {
		return gcDepts;
	}

	public void setGcDepts(List<GcDept> gcDepts) {
		this.gcDepts = gcDepts;
	}
	
}
