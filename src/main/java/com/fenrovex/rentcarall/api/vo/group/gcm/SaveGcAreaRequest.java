/*
 * Pairs a GcArea with its list of GcAreaSub entries for a save call, under the JSON keys gcArea
 * and gcAreaSubs. Both fields start null and are set only through the setters or by Gson.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.event.GcArea;
import com.fenrovex.rentcarall.api.vo.event.GcAreaSub;

import java.util.List;

public class SaveGcAreaRequest  extends BaseRequest {

	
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
