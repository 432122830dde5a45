/*
 * Wraps one GcCarSetting for a save call; having no SerializedName annotation, Gson by default
 * uses the field name gcCarSetting as its JSON key.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.event.GcCarSetting;

public class SaveGcCarSettingRequest extends BaseRequest {

	
	private GcCarSetting gcCarSetting;

	public GcCarSetting getGcCarSetting() {
		return gcCarSetting;
	}

	public void setGcCarSetting(GcCarSetting gcCarSetting) {
		this.gcCarSetting = gcCarSetting;
	}
	
}
