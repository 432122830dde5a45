/*
 * Request for the latest app version, identified by a phone type code sent under the JSON key
 * phoneType.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class AppUpdateRequest extends BaseRequest {

	@SerializedName("phoneType")
	private Long phoneType;

	public Long getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(Long phoneType) {
		this.phoneType = phoneType;
	}
}
