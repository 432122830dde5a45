/*
 * Request for an SMS code in the password flow, holding the phone number and a platform CID sent
 * under topCid.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.setting.SysConstant;

public class SmsCodePasswordRequest extends BaseRequest {

	/**
	 * Both the initializer and this constructor set topCid to SysConstant.TOP_CID; setTopCid can
	 * still override it afterwards.
	 */
	public SmsCodePasswordRequest() {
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
