/*
 * Adds seven counters to BaseResponse: carCount, alarmCount, and five more alarm counters named
 * alarmExceCount, alarmCollisionCount, alarmInCount, alarmOutCount and alarmOffLineCount. Each
 * counter is a boxed Long under the JSON key of the same name. Nothing here derives one counter
 * from another; each is set only through its own setter, so whatever fills the response decides
 * how they relate.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class SumAlarmResponse extends BaseResponse {
	
	/**
	 * Boxed, so a counter that is never set stays null, and Gson's default settings leave it out
	 * of the JSON rather than writing zero.
	 */
	@SerializedName("carCount")
    private Long carCount;
	
	@SerializedName("alarmCount")
    private Long alarmCount;
	
	@SerializedName("alarmExceCount")
    private Long alarmExceCount;
	
	@SerializedName("alarmCollisionCount")
    private Long alarmCollisionCount;
	
	@SerializedName("alarmInCount")
    private Long alarmInCount;
	
	@SerializedName("alarmOutCount")
    private Long alarmOutCount;
	
	@SerializedName("alarmOffLineCount")
    private Long alarmOffLineCount;
	public Long getCarCount() {
		return carCount;
	}

	public void setCarCount(Long carCount) {
		this.carCount = carCount;
	}

	public Long getAlarmCount() {
		return alarmCount;
	}

	public void setAlarmCount(Long alarmCount) {
		this.alarmCount = alarmCount;
	}

	public Long getAlarmExceCount() {
		return alarmExceCount;
	}

	public void setAlarmExceCount(Long alarmExceCount) {
		this.alarmExceCount = alarmExceCount;
	}

	public Long getAlarmCollisionCount() {
		return alarmCollisionCount;
	}

	public void setAlarmCollisionCount(Long alarmCollisionCount) {
		this.alarmCollisionCount = alarmCollisionCount;
	}

	public Long getAlarmInCount() {
		return alarmInCount;
	}

	public void setAlarmInCount(Long alarmInCount) {
		this.alarmInCount = alarmInCount;
	}

	public Long getAlarmOutCount() {
		return alarmOutCount;
	}

	public void setAlarmOutCount(Long alarmOutCount) {
		this.alarmOutCount = alarmOutCount;
	}

	public Long getAlarmOffLineCount() {
		return alarmOffLineCount;
	}

	public void setAlarmOffLineCount(Long alarmOffLineCount) {
		this.alarmOffLineCount = alarmOffLineCount;
	}
 
	
}
