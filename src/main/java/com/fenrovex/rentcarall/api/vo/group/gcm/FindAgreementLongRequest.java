/*
 * Extends BaseRequest with two Long keys, gcId and id, whose JSON names match the field names;
 * both are boxed, so either stays null when absent.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

/****
 * 根据长租协议Id和归属集团，查询当前长租协议
 */
public class FindAgreementLongRequest extends BaseRequest {

	@SerializedName("gcId")
	private Long gcId;
	@SerializedName("id")
	private Long id;

	public Long getGcId() {
		return gcId;
	}

	public void setGcId(Long gcId) {
		this.gcId = gcId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
