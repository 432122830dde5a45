/*
 * Extends GcCarItinerary with carNo and useManName strings, which neither constructor fills. The
 * no-argument constructor gives an empty object. The other copies id, car id, use man, arrange id,
 * begin and end dates, gc id and the point JSON, and leaves every field unset when passed null.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.event.GcCarItinerary;

public class GcCarItineraryVO extends GcCarItinerary {

	/**
	 * 车牌号（显示用）
	 */
	@SerializedName("carNo")
	private String carNo;

	/**
	 * 用车人名称（显示用）
	 */
	@SerializedName("useManName")
	private String useManName;
	

	public GcCarItineraryVO() {
		super();
	}

	public GcCarItineraryVO(GcCarItinerary gcCarItinerary) {
		if(gcCarItinerary!=null){
			this.setId(gcCarItinerary.getId());
			this.setCarId(gcCarItinerary.getCarId());
			this.setUseMan(gcCarItinerary.getUseMan());
			this.setArrangeId(gcCarItinerary.getArrangeId());
			this.setBeginDate(gcCarItinerary.getBeginDate());
			this.setEndDate(gcCarItinerary.getEndDate());
			this.setGcId(gcCarItinerary.getGcId());
			this.setPointJson(gcCarItinerary.getPointJson());
		}
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getUseManName() {
		return useManName;
	}

	public void setUseManName(String useManName) {
		this.useManName = useManName;
	}

}
