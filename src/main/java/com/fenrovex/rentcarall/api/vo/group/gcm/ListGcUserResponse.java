/*
 * Extends BaseResponse with a list of GcUserVO entries under the JSON key gcUsers, stored and
 * returned by reference.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

/***
 * 查询用户返回
 */
public class ListGcUserResponse  extends BaseResponse {

	/**集团客户用户**/
	@SerializedName("gcUsers")
	private List<GcUserVO> gcUsers;

	
	public List<GcUserVO> getGcUsers() {
		return gcUsers;
	}

	public void setGcUsers(List<GcUserVO> gcUsers) {
		this.gcUsers = gcUsers;
	}

}
