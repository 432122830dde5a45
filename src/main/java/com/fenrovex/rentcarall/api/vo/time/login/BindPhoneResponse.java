/*
 * Response to binding a phone; it adds no fields to its base type.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class BindPhoneResponse extends BaseResponse {

	
}
