/*
 * Request carrying one cid; ListAppSysDicResponse holds the matching reply.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ListAppSysDicRequest extends BaseRequest {

    private Long cid;

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }
}
