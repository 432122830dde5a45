/*
 * Response for stopping an order; it declares nothing beyond its base type.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class OrderStopResponse extends BaseResponse {

	
}
