/*
 * Request body with the same three filter fields as ListCarUseRequest: useMan and carNo strings
 * and a dateType Long, each bound by Gson to its own JSON key.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ListExceinfoRequest extends BaseRequest {
        
	@SerializedName("useMan")
	private String useMan;
	@SerializedName("carNo")
	private String carNo; 
	@SerializedName("dateType")
	private Long dateType;
	
	public String getUseMan() {
		return useMan;
	}
	public void setUseMan(String useMan) {
		this.useMan = useMan;
	}
	public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public Long getDateType() {
		return dateType;
	}
	public void setDateType(Long dateType) {
		this.dateType = dateType;
	}

}
