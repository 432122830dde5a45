/*
 * Extends BaseResponse with one AgreementLongVO, which Gson writes under the JSON key
 * agreementLong; it stays null until setAgreementLong runs.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class FindAgreementLongByIdResponse extends BaseResponse {

	@SerializedName("agreementLong")
	private AgreementLongVO agreementLong;

	public AgreementLongVO getAgreementLong() {
		return agreementLong;
	}

	public void setAgreementLong(AgreementLongVO agreementLong) {
		this.agreementLong = agreementLong;
	}

}
