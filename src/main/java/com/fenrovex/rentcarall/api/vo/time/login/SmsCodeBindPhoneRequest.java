/*
 * Request for an SMS code to bind a phone, carrying the phone number and a platform CID.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.setting.SysConstant;

public class SmsCodeBindPhoneRequest extends BaseRequest {

	/**
	 * The field initializer has already set topCid from SysConstant.TOP_CID before this body runs,
	 * so callers get that value without calling the setter.
	 */
	public SmsCodeBindPhoneRequest() {
		setTopCid(SysConstant.TOP_CID);
	}

	@SerializedName("topCid")
	private long topCid = SysConstant.TOP_CID;//混合平台CID
	@SerializedName("bind_phone")
	private String bindPhone;

	public long getTopCid() {
		return topCid;
	}

	public void setTopCid(long topCid) {
		this.topCid = topCid;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}
}
