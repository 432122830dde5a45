/*
 * Request with no fields of its own beyond those of BaseRequest.
 */
package com.fenrovex.rentcarall.api.vo.time.pay;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class PayRecordRequest extends BaseRequest {
}
