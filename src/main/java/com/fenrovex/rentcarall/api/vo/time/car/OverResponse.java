/*
 * Response to finishing a rental; Gson reads its travel report from the JSON key data into the
 * data field.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class OverResponse extends BaseResponse {

	@SerializedName("data")
	private TravelReportItem data;

	public TravelReportItem getData() {
		return data;
	}

	public void setData(TravelReportItem data) {
		this.data = data;
	}
	
	
}
