/*
 * Gathers what saving a car use application needs: the GcUseAsk itself, the GcUseAskCar list
 * bounding which cars it covers, the ID of a return-car record and a command type. All four are
 * optional boxed or reference fields that stay null when the JSON omits them.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.event.GcUseAsk;
import com.fenrovex.rentcarall.api.vo.event.GcUseAskCar;

import java.util.List;

public class SaveUseAskRequest extends BaseRequest{

	/**
	 * 用车申请对象
	 */
	@SerializedName("useAsk")
	private GcUseAsk gcUseAsk;
	
	/**
	 * 申请车辆范围
	 */
	@SerializedName("gcUseAskCars")
	private List<GcUseAskCar> gcUseAskCars;
	
	/**
	 * 还车表id
	 */
	@SerializedName("returnId")
	private Long returnId;
	
	/**
	 * 命令类别
	 */
	@SerializedName("billType")
	private Long billType;

	
	/**
	 * The field is named gcUseAsk in Java but travels as useAsk in JSON, so a client must send
	 * useAsk for this getter to return a value.
	 */
	public GcUseAsk getGcUseAsk() {
		return gcUseAsk;
	}

	public void setGcUseAsk(GcUseAsk gcUseAsk) {
		this.gcUseAsk = gcUseAsk;
	}
	
	
	

	public List<GcUseAskCar> getGcUseAskCars() {
		return gcUseAskCars;
	}

	public void setGcUseAskCars(List<GcUseAskCar> gcUseAskCars) {
		this.gcUseAskCars = gcUseAskCars;
	}

	public Long getReturnId() {
		return returnId;
	}

	public void setReturnId(Long returnId) {
		this.returnId = returnId;
	}

	public Long getBillType() {
		return billType;
	}

	public void setBillType(Long billType) {
		this.billType = billType;
	}

	
	
	
	
	
	
	
}
