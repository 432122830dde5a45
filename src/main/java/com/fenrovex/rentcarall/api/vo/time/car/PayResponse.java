/*
 * Payment response whose only field, a report ID, is read by Gson from the JSON key
 * drivereport_id.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class PayResponse extends BaseResponse {

	@SerializedName("drivereport_id")
	private Long drivereportId;

	public Long getDrivereportId() {
		return drivereportId;
	}

	public void setDrivereportId(Long drivereportId) {
		this.drivereportId = drivereportId;
	}
}
