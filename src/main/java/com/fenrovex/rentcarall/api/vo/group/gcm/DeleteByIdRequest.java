package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class DeleteByIdRequest extends BaseRequest {
}
