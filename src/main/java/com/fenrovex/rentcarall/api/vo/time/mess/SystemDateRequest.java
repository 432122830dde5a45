/*
 * Request type that adds no fields; its content is what BaseRequest declares.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class SystemDateRequest extends BaseRequest{
}
