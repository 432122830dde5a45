/*
 * Registration step that sends two identity card image file names, each under a JSON key equal to
 * its field name.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class RegisterUploadIdentifyRequest extends BaseRequest {

	/**
	 * Both names are plain strings; nothing here checks that they are set.
	 */
	@SerializedName("identifyImgFileName1")
	private String identifyImgFileName1;
	@SerializedName("identifyImgFileName2")
	private String identifyImgFileName2;

	public String getIdentifyImgFileName1() {
		return identifyImgFileName1;
	}

	public void setIdentifyImgFileName1(String identifyImgFileName1) {
		this.identifyImgFileName1 = identifyImgFileName1;
	}

	public String getIdentifyImgFileName2() {
		return identifyImgFileName2;
	}

	public void setIdentifyImgFileName2(String identifyImgFileName2) {
		this.identifyImgFileName2 = identifyImgFileName2;
	}
}
