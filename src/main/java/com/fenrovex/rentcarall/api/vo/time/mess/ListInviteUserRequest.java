/*
 * Request with no fields of its own; anything it carries comes from BaseRequest.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ListInviteUserRequest extends BaseRequest {
}
