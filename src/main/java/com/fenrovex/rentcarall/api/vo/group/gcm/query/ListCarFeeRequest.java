/*
 * Request body for a car-fee listing: BaseRequest plus useMan and carNo strings, a dateType value
 * and a deptId, each bound by Gson to the JSON key of the same name.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ListCarFeeRequest  extends BaseRequest {
	@SerializedName("useMan")
	private String useMan;
	@SerializedName("carNo")
	private String carNo; 
	/**
	 * Boxed Long, so a key absent from the JSON leaves it null rather than zero.
	 */
	@SerializedName("dateType")
	private Long dateType;
	@SerializedName("deptId")
	private Long deptId;
	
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
	public Long getDeptId() {
		return deptId;
	}
	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}
    
}
