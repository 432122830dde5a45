/*
 * Request body carrying only arrangeId, read from and written to the JSON key "arrangeId"; it is
 * null when the key is absent.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ListCarItineraryByUseRequest extends BaseRequest {
	
	@SerializedName("arrangeId")
	private Long arrangeId;

	public Long getArrangeId() {
		return arrangeId;
	}

	public void setArrangeId(Long arrangeId) {
		this.arrangeId = arrangeId;
	}
	
	

}
