/*
 * Serializable pair of a fee label and its value, both held as text.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import java.io.Serializable;

public class FeeContentVO implements Serializable {

	private String feeContent;
	private String feeValue;

	/**
	 * The no-arg constructor leaves both fields null; the two-argument one sets them in label,
	 * value order.
	 */
	public FeeContentVO() {	}
	
	public FeeContentVO( String feeContent, String feeValue) {
		this.feeContent = feeContent;
		this.feeValue = feeValue;
	}

	public String getFeeContent() {
		return feeContent;
	}

	public void setFeeContent(String feeContent) {
		this.feeContent = feeContent;
	}

	public String getFeeValue() {
		return feeValue;
	}

	public void setFeeValue(String feeValue) {
		this.feeValue = feeValue;
	}
	
}
