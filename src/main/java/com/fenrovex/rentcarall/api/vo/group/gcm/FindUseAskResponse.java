/*
 * Extends BaseResponse with one FindUseAskVO under the key findUseAskVO, which in turn nests the
 * request and its car entries.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class FindUseAskResponse extends BaseResponse {

	@SerializedName("findUseAskVO")
	private FindUseAskVO findUseAskVO;

	public FindUseAskVO getFindUseAskVO() {
		return findUseAskVO;
	}

	public void setFindUseAskVO(FindUseAskVO findUseAskVO) {
		this.findUseAskVO = findUseAskVO;
	}

}
