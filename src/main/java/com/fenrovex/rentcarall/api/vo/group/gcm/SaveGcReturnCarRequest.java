/*
 * Wraps one GcReturnCar for a save call; with no SerializedName annotation, Gson by default keys
 * it by the field name gcReturnCar.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.event.GcReturnCar;

public class SaveGcReturnCarRequest extends BaseRequest {

	
	private GcReturnCar gcReturnCar;

	public GcReturnCar getGcReturnCar() {
		return gcReturnCar;
	}

	public void setGcReturnCar(GcReturnCar gcReturnCar) {
		this.gcReturnCar = gcReturnCar;
	}
	
}
