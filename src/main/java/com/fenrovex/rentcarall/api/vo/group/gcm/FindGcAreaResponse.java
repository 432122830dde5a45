/*
 * Extends BaseResponse with one GcArea under the key gcArea and a list of GcAreaSub entries under
 * gcAreaSubs. The two are set separately, so a response can carry the area with a null sub-list.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcArea;
import com.fenrovex.rentcarall.api.vo.event.GcAreaSub;

import java.util.List;

/***
 * 责任区域查询返回类
 */
public class FindGcAreaResponse extends BaseResponse {

	@SerializedName("gcArea")
	private GcArea gcArea;

	@SerializedName("gcAreaSubs")
	private List<GcAreaSub> gcAreaSubs;

	public GcArea getGcArea() {
		return gcArea;
	}

	public void setGcArea(GcArea gcArea) {
		this.gcArea = gcArea;
	}

	public List<GcAreaSub> getGcAreaSubs() {
		return gcAreaSubs;
	}

	public void setGcAreaSubs(List<GcAreaSub> gcAreaSubs) {
		this.gcAreaSubs = gcAreaSubs;
	}

}
