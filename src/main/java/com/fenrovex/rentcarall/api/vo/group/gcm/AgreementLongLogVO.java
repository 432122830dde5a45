package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.event.AgreementLongLog;

/**
 * Log entry of a long-term agreement, with display strings for the request and confirm men added
 * on top.
 */
public class AgreementLongLogVO extends AgreementLongLog {
	
	private String requestManStr;
	private String confirmManStr;
	
	/**
	 * read must not be null, because it is read without a check. requestManStr and confirmManStr
	 * stay null until set.
	 */
	public AgreementLongLogVO(AgreementLongLog read) {
		this.setId(read.getId());
		this.setMainId(read.getMainId());
		this.setEndDate(read.getEndDate());
		this.setOldEndDate(read.getOldEndDate());
		this.setRequestDate(read.getRequestDate());
		this.setRequestMan(read.getRequestMan());
		this.setConfirmDate(read.getConfirmDate());
		this.setConfirmMan(read.getConfirmMan());
	}
	
	
	public String getRequestManStr() {
		return requestManStr;
	}

	public void setRequestManStr(String requestManStr) {
		this.requestManStr = requestManStr;
	}

	public String getConfirmManStr() {
		return confirmManStr;
	}

	public void setConfirmManStr(String confirmManStr) {
		this.confirmManStr = confirmManStr;
	}
}
