/*
 * Response type that adds no fields beyond those BaseResponse declares.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class YK_GetCarInfoResponse extends BaseResponse {
}
