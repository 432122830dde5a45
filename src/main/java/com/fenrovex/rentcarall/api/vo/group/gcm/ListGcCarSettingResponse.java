/*
 * Extends BaseResponse with a list of GcCarSetting records under the JSON key gcCarSettings. The
 * setter stores the caller's list itself, so later changes to that list show up here.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcCarSetting;

import java.util.List;

/***
 * 车辆设定列表返回
 */
public class ListGcCarSettingResponse extends BaseResponse {

	@SerializedName("gcCarSettings")
	private List<GcCarSetting> gcCarSettings;

	public List<GcCarSetting> getGcCarSettings() {
		return gcCarSettings;
	}

	public void setGcCarSettings(List<GcCarSetting> gcCarSettings) {
		this.gcCarSettings = gcCarSettings;
	}

}
