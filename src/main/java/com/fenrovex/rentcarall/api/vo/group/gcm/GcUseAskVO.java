/*
 * Extends GcUseAsk with askManStr, confirmManStr and a list of GcUseAskCarVO cars. The constructor
 * copies thirteen inherited fields in, and getBean copies the same thirteen back out into a new
 * GcUseAsk. A round trip through both therefore keeps those fields and drops the three extras.
 * FindUseAskVO nests this type.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.event.GcUseAsk;

import java.util.List;

public class GcUseAskVO extends GcUseAsk {

	@SerializedName("askManStr")
	private String askManStr;

	@SerializedName("confirmManStr")
	private String confirmManStr;

	private List<GcUseAskCarVO> cars;

	/**
	 * A null gcUseAsk leaves all fields unset. askManStr, confirmManStr and cars are never copied
	 * here.
	 */
	public GcUseAskVO(GcUseAsk gcUseAsk) {
		if (gcUseAsk != null) {
			this.setId(gcUseAsk.getId());
			this.setGcId(gcUseAsk.getGcId());
			this.setBeginDate(gcUseAsk.getBeginDate());
			this.setEndDate(gcUseAsk.getEndDate());
			this.setCarCount(gcUseAsk.getCarCount());
			this.setNeedDriver(gcUseAsk.getNeedDriver());
			this.setAskType(gcUseAsk.getAskType());
			this.setAskContent(gcUseAsk.getAskContent());
			this.setAskDate(gcUseAsk.getAskDate());
			this.setAskMan(gcUseAsk.getAskMan());
			this.setConfirmDate(gcUseAsk.getConfirmDate());
			this.setConfirmMan(gcUseAsk.getConfirmMan());
			this.setConfirmResult(gcUseAsk.getConfirmResult());
		}
	}

	/**
	 * Returns a fresh GcUseAsk on each call. A field added to GcUseAsk has to be added both here
	 * and in the constructor, or it is lost on the way through.
	 */
	public GcUseAsk getBean() {
		GcUseAsk gcUseAsk = new GcUseAsk();
		gcUseAsk.setId(this.getId());
		gcUseAsk.setGcId(this.getGcId());
		gcUseAsk.setBeginDate(this.getBeginDate());
		gcUseAsk.setEndDate(this.getEndDate());
		gcUseAsk.setCarCount(this.getCarCount());
		gcUseAsk.setNeedDriver(this.getNeedDriver());
		gcUseAsk.setAskType(this.getAskType());
		gcUseAsk.setAskContent(this.getAskContent());
		gcUseAsk.setAskDate(this.getAskDate());
		gcUseAsk.setAskMan(this.getAskMan());
		gcUseAsk.setConfirmDate(this.getConfirmDate());
		gcUseAsk.setConfirmMan(this.getConfirmMan());
		gcUseAsk.setConfirmResult(this.getConfirmResult());
		return gcUseAsk;
	}

	public String getAskManStr() {
		return askManStr;
	}

	public void setAskManStr(String askManStr) {
		this.askManStr = askManStr;
	}

	public String getConfirmManStr() {
		return confirmManStr;
	}

	public void setConfirmManStr(String confirmManStr) {
		this.confirmManStr = confirmManStr;
	}

	public List<GcUseAskCarVO> getCars() {
		return cars;
	}

	public void setCars(List<GcUseAskCarVO> cars) {
		this.cars = cars;
	}

}
