/*
 * One row of a ListCarFeeResponse: a useMan id and name, a department id and name, and a carFee
 * amount, each mapped by Gson to the JSON key of the same name.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;

public class ListCarFeeVO {
      
	@SerializedName("useManId")
    private Long useManId; 

	@SerializedName("useManName")
    private String useManName;
	
	/**
	 * Held as a boxed Double, so the amount is binary floating point and may be null when never
	 * set.
	 */
	@SerializedName("carFee")
    private Double carFee;
	@SerializedName("deptId")
    private Long deptId;
	@SerializedName("deptName")
    private String deptName;
	
	public Long getDeptId() {
		return deptId;
	}
	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}
	public Double getCarFee() {
		return carFee;
	}
	public void setCarFee(Double carFee) {
		this.carFee = carFee;
	}
	public Long getUseManId() {
		return useManId;
	}
	public void setUseManId(Long useManId) {
		this.useManId = useManId;
	}
	public String getUseManName() {
		return useManName;
	}
	public void setUseManName(String useManName) {
		this.useManName = useManName;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}


   
}
