/*
 * Response describing the latest app version: a numeric version, a download URL and an update type
 * code.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class AppUpdateResponse extends BaseResponse {

	@SerializedName("lastVersion")
	private Long lastVersion;//最新版本

	@SerializedName("appDownloadUrl")
	private String appDownloadUrl;

	private Long updateType;

	public Long getLastVersion() {
		return lastVersion;
	}

	public void setLastVersion(Long lastVersion) {
		this.lastVersion = lastVersion;
	}

	public String getAppDownloadUrl() {
		return appDownloadUrl;
	}

	public void setAppDownloadUrl(String appDownloadUrl) {
		this.appDownloadUrl = appDownloadUrl;
	}

	public Long getUpdateType() {
		return updateType;
	}

	public void setUpdateType(Long updateType) {
		this.updateType = updateType;
	}
}
