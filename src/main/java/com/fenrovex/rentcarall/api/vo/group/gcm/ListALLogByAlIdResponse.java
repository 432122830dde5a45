/*
 * Extends BaseResponse with a list of AgreementLongLogVO rows; unlike most sibling responses, the
 * field has no @SerializedName.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListALLogByAlIdResponse extends BaseResponse {

	private List<AgreementLongLogVO> rows;

	public List<AgreementLongLogVO> getRows() {
		return rows;
	}

	public void setRows(List<AgreementLongLogVO> rows) {
		this.rows = rows;
	}
}
