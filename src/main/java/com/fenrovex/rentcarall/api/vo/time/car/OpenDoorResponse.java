package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseResponse;

/**
 * 还车开门服务
 */
public class OpenDoorResponse extends BaseResponse {

	

}
