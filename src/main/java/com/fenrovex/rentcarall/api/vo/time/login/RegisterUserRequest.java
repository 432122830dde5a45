/*
 * Registration request that gathers account details, the SMS code, an invite code and identity and
 * driving licence data into one object. The first five fields have fixed JSON keys through
 * @SerializedName, for example bind_phone and sms_code. The remaining seven fields rely on Gson's
 * naming policy. The accessors copy values in and out with no validation.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class RegisterUserRequest extends BaseRequest {

	/**
	 * This is a primitive long, so an unset cid is 0 rather than null, and Gson writes it even
	 * when it was never set.
	 */
	@SerializedName("cid")
	private long cid;//混合平台CID
	@SerializedName("bind_phone")
	private String bindPhone;
	@SerializedName("imei")
	private String imei;
	@SerializedName("password")
	private String password;
	@SerializedName("sms_code")
	private String smsCode;//短信验证码
	/**
	 * The fields from here down are unannotated strings, so under Gson's default settings a null
	 * value is left out of the JSON entirely.
	 */
	private String wxOpenId;
	private String registerInviteCode;
	private String identifyCardType; //身份证类型
	private String identifyCardNo;//身份证ID
	private String drivingLicenceType;//驾驶证类型
	private String drivingLicenceNo;//驾驶证ID
	private String cName;//车主姓名
	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public String getWxOpenId() {
		return wxOpenId;
	}

	public void setWxOpenId(String wxOpenId) {
		this.wxOpenId = wxOpenId;
	}

	public String getRegisterInviteCode() {
		return registerInviteCode;
	}

	public void setRegisterInviteCode(String registerInviteCode) {
		this.registerInviteCode = registerInviteCode;
	}

	public String getIdentifyCardType() {
		return identifyCardType;
	}

	public void setIdentifyCardType(String identifyCardType) {
		this.identifyCardType = identifyCardType;
	}

	public String getIdentifyCardNo() {
		return identifyCardNo;
	}

	public void setIdentifyCardNo(String identifyCardNo) {
		this.identifyCardNo = identifyCardNo;
	}

	public String getDrivingLicenceType() {
		return drivingLicenceType;
	}

	public void setDrivingLicenceType(String drivingLicenceType) {
		this.drivingLicenceType = drivingLicenceType;
	}

	public String getDrivingLicenceNo() {
		return drivingLicenceNo;
	}

	public void setDrivingLicenceNo(String drivingLicenceNo) {
		this.drivingLicenceNo = drivingLicenceNo;
	}

	/**
	 * getcName and setcName keep the lowercase c of the field name, matching the bean property
	 * cName.
	 */
	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}
}
