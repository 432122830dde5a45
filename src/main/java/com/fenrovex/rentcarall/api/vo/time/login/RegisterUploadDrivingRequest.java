/*
 * Registration step that sends two driving licence image file names plus the holder's name and ID
 * card number.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class RegisterUploadDrivingRequest extends BaseRequest {

	/**
	 * The two image names go out under JSON keys equal to their field names; the name and card
	 * number fields carry no annotation and follow Gson's naming policy.
	 */
	@SerializedName("drivingImgFileName1")
	private String drivingImgFileName1;
	@SerializedName("drivingImgFileName2")
	private String drivingImgFileName2;
	private String cName;
	private String identifyCardNo;

	public String getDrivingImgFileName1() {
		return drivingImgFileName1;
	}

	public void setDrivingImgFileName1(String drivingImgFileName1) {
		this.drivingImgFileName1 = drivingImgFileName1;
	}

	public String getDrivingImgFileName2() {
		return drivingImgFileName2;
	}

	public void setDrivingImgFileName2(String drivingImgFileName2) {
		this.drivingImgFileName2 = drivingImgFileName2;
	}

	/**
	 * The accessors getcName and setcName keep the field's lowercase c, so bean tools see a
	 * property named cName; renaming them changes that property.
	 */
	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getIdentifyCardNo() {
		return identifyCardNo;
	}

	public void setIdentifyCardNo(String identifyCardNo) {
		this.identifyCardNo = identifyCardNo;
	}
}
