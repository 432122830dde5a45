/*
 * Extends BaseResponse with a list of plain AgreementLong records under the key agreements. It
 * holds the base type rather than AgreementLongVO, so no conversion is needed to fill it.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.AgreementLong;

import java.util.List;

/**
 * 长租协议列表返回
 */
public class ListAgreementLongResponse extends BaseResponse {

	@SerializedName("agreements")
	private List<AgreementLong> agreements;

	public List<AgreementLong> getAgreements() {
		return agreements;
	}

	public void setAgreements(List<AgreementLong> agreements) {
		this.agreements = agreements;
	}

}
