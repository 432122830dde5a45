/*
 * Request body with useManId, carid and dateType, all boxed Longs, so a key missing from the JSON
 * leaves its field null.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ListCarFeeSubRequest extends BaseRequest {
	
	@SerializedName("useManId")
	private Long useManId;
	
	/**
	 * The JSON key is lowercase "carid", unlike the "carId" key that ExceinfoVO uses, so clients
	 * must send it in this exact spelling.
	 */
	@SerializedName("carid")
	private Long carid;
	@SerializedName("dateType")
	private Long dateType;
	public Long getUseManId() {
		return useManId;
	}
	public void setUseManId(Long useManId) {
		this.useManId = useManId;
	}
	public Long getCarid() {
		return carid;
	}
	public void setCarid(Long carid) {
		this.carid = carid;
	}
	public Long getDateType() {
		return dateType;
	}
	public void setDateType(Long dateType) {
		this.dateType = dateType;
	}
    
	
}
