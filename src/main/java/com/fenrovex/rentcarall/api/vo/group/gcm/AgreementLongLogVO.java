/*
 * Carries one AgreementLongLog record in a response. The constructor copies eight inherited fields
 * from a given log: id, main id, end date, old end date, request date and man, and confirm date
 * and man. requestManStr and confirmManStr are extra strings that are not in the base record, so
 * callers fill them afterwards through their setters.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.event.AgreementLongLog;

public class AgreementLongLogVO extends AgreementLongLog {
	
	private String requestManStr;
	private String confirmManStr;
	
	/**
	 * agreementLongLog must not be null, because it is read without a check. requestManStr and
	 * confirmManStr stay null until set.
	 */
	public AgreementLongLogVO(AgreementLongLog agreementLongLog) {
		this.setId(agreementLongLog.getId());
		this.setMainId(agreementLongLog.getMainId());
		this.setEndDate(agreementLongLog.getEndDate());
		this.setOldEndDate(agreementLongLog.getOldEndDate());
		this.setRequestDate(agreementLongLog.getRequestDate());
		this.setRequestMan(agreementLongLog.getRequestMan());
		this.setConfirmDate(agreementLongLog.getConfirmDate());
		this.setConfirmMan(agreementLongLog.getConfirmMan());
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
