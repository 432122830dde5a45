/*
 * Request to refund a deposit, carrying only a refund type code as a boxed Long.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class BackDepositRequest extends BaseRequest {

	private Long backType;//退押金类型判断

	public Long getBackType() {
		return backType;
	}

	public void setBackType(Long backType) {
		this.backType = backType;
	}
}
