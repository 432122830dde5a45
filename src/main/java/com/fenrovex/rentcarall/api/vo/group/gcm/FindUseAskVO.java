/*
 * Pairs one GcUseAskVO with a list of GcUseAskCarVO entries under the keys gcUseAskVO and
 * gcUseAskCars. GcUseAskVO has its own cars list, and nothing here keeps the two in step.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindUseAskVO {

	@SerializedName("gcUseAskVO")
	private GcUseAskVO gcUseAskVO;

	@SerializedName("gcUseAskCars")
	private List<GcUseAskCarVO> gcUseAskCars;

	public GcUseAskVO getGcUseAskVO() {
		return gcUseAskVO;
	}

	public void setGcUseAskVO(GcUseAskVO gcUseAskVO) {
		this.gcUseAskVO = gcUseAskVO;
	}

	public List<GcUseAskCarVO> getGcUseAskCars() {
		return gcUseAskCars;
	}

	public void setGcUseAskCars(List<GcUseAskCarVO> gcUseAskCars) {
		this.gcUseAskCars = gcUseAskCars;
	}

}
