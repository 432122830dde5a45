/*
 * Wraps one GcPoint for a save call; Gson by default keys it by the field name gcPoint.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.event.GcPoint;

public class SaveGcPointRequest extends BaseRequest {

	private GcPoint gcPoint;

	public GcPoint getGcPoint() {
		return gcPoint;
	}

	public void setGcPoint(GcPoint gcPoint) {
		this.gcPoint = gcPoint;
	}
	
	
}
