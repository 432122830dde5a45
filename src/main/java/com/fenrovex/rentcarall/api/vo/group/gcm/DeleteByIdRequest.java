/*
 * Request that adds one record id to the cardId, cardNo and token it inherits from BaseRequest.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class DeleteByIdRequest extends BaseRequest {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
