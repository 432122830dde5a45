/*
 * Extends BaseRequest with three independent fields, all null until set: a GcUser, a boxed Long
 * deptId and a password string. GcUser has a dept id of its own, and nothing here keeps it equal
 * to deptId.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.event.GcUser;

/***
 * 查询用户请求
 */
public class ListGcUserRequest extends BaseRequest {

	/**集团客户用户**/
	private GcUser gcUser;
	
	/**部门Id**/
	private Long deptId;

	
	/***用户密码**/
	private String password;

	
	public GcUser getGcUser() {
		return gcUser;
	}

	public void setGcUser(GcUser gcUser) {
		this.gcUser = gcUser;
	}

	public Long getDeptId() {
		return deptId;
	}

	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
