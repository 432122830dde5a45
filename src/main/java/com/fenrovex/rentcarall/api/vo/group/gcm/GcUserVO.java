package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.event.GcUser;

public class GcUserVO extends GcUser {

	/**
	 * A null read gives an empty VO. Otherwise the ten listed fields are copied as they are, token
	 * included.
	 */
	public GcUserVO(GcUser read) {
		if (read != null) {
			this.setId(read.getId());
			this.setGcId(read.getGcId());
			this.setImei(read.getImei());
			this.setLoginName(read.getLoginName());
			this.setMobileNo(read.getMobileNo());
			this.setUserName(read.getUserName());
			this.setDeptId(read.getDeptId());
			this.setRoleId(read.getRoleId());
			this.setStatus(read.getStatus());
			this.setToken(read.getToken());
		}
	}

}
