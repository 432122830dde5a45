package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.event.GcUser;

public class GcUserVO extends GcUser {

	/**
	 * A null gcUser gives an empty VO. Otherwise the ten listed fields are copied as they are, token
	 * included.
	 */
	public GcUserVO(GcUser gcUser) {
		if (gcUser != null) {
			this.setId(gcUser.getId());
			this.setGcId(gcUser.getGcId());
			this.setImei(gcUser.getImei());
			this.setLoginName(gcUser.getLoginName());
			this.setMobileNo(gcUser.getMobileNo());
			this.setUserName(gcUser.getUserName());
			this.setDeptId(gcUser.getDeptId());
			this.setRoleId(gcUser.getRoleId());
			this.setStatus(gcUser.getStatus());
			this.setToken(gcUser.getToken());
		}
	}

}
