/*
 * Request reporting a car fault, made of the car number, a fault type and content text, all
 * strings.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class UploadCarFaultInfoRequest extends BaseRequest {

	private String carNo;
	/**
	 * Fault type is free text, and no set of allowed values is enforced here.
	 */
	private String faultType;
	private String createContent;

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getFaultType() {
		return faultType;
	}

	public void setFaultType(String faultType) {
		this.faultType = faultType;
	}

	public String getCreateContent() {
		return createContent;
	}

	public void setCreateContent(String createContent) {
		this.createContent = createContent;
	}
}
