package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

/**
 *  用户信息请求
 */
public class UserInfoRequest extends BaseRequest {

	
	
	
}
