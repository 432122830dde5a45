/*
 * Adds no fields to BaseResponse, giving this reply its own type.
 */
package com.fenrovex.rentcarall.api.vo.time.pay;

import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class IsPaySuccessResponse extends BaseResponse {
}
