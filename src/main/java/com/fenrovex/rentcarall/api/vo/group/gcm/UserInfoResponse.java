/*
 * Returns a GcUser plus car and user counts on top of BaseResponse. gcUser and the four car counts
 * carry explicit SerializedName keys equal to their field names, while userCount and userUseCount
 * rely on Gson's default naming, which gives the same keys unless the Gson instance sets another
 * naming policy. Every count is a boxed Long, so one absent from the JSON reads as null rather
 * than zero.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcUser;

public class UserInfoResponse extends BaseResponse {

	/**
	 * 响应值中的用户对象
	 */
	@SerializedName("gcUser")
	private GcUser gcUser;

	/**
	 * 响应值中车辆总数
	 */
	@SerializedName("carCount")
	private Long carCount;
	
	/**
	 * 可用车合计
	 */
	@SerializedName("carLineCount")
	private Long carLineCount;

	/**
	 * 可用车数量（可调度车辆数）
	 */
	@SerializedName("carAvailableCount")
	private Long carAvailableCount;

	/**
	 * 待匹配车辆数
	 */
	@SerializedName("carApprovalCount")
	private Long carApprovalCount;
	
	/**
	 *  总人数
	 */
	private Long userCount;
	
	/**
	 * 总用车人数
	 */
	private Long userUseCount;
	

	public GcUser getGcUser() {
		return gcUser;
	}
	
	public void setGcUser(GcUser gcUser) {
		this.gcUser = gcUser;
	}

	public Long getCarCount() {
		return carCount;
	}

	public void setCarCount(Long carCount) {
		this.carCount = carCount;
	}

	public Long getCarLineCount() {
		return carLineCount;
	}

	public void setCarLineCount(Long carLineCount) {
		this.carLineCount = carLineCount;
	}

	public Long getCarAvailableCount() {
		return carAvailableCount;
	}

	public void setCarAvailableCount(Long carAvailableCount) {
		this.carAvailableCount = carAvailableCount;
	}

	public Long getCarApprovalCount() {
		return carApprovalCount;
	}

	public void setCarApprovalCount(Long carApprovalCount) {
		this.carApprovalCount = carApprovalCount;
	}

	/**
	 * Null here means the JSON had no userCount, which callers should treat apart from a count of
	 * zero.
	 */
	public Long getUserCount() {
		return userCount;
	}

	public void setUserCount(Long userCount) {
		this.userCount = userCount;
	}

	public Long getUserUseCount() {
		return userUseCount;
	}

	public void setUserUseCount(Long userUseCount) {
		this.userUseCount = userUseCount;
	}

	
	
}
