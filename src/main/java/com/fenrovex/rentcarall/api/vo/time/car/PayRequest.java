/*
 * Adds no fields; it carries only what BaseRequest holds.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class PayRequest extends BaseRequest {
}
