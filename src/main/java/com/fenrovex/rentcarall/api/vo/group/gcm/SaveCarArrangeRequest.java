/*
 * Wraps a single GcCarArrange to be saved, read from and written to the JSON key gcCarArrange; the
 * other request fields come from BaseRequest.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.event.GcCarArrange;

public class SaveCarArrangeRequest extends BaseRequest {

	
	@SerializedName("gcCarArrange")
	private GcCarArrange gcCarArrange;

	
	public GcCarArrange getGcCarArrange() {
		return gcCarArrange;
	}

	public void setGcCarArrange(GcCarArrange gcCarArrange) {
		this.gcCarArrange = gcCarArrange;
	}

	
}
