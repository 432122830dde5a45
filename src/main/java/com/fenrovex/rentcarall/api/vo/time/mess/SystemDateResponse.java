/*
 * Response that carries the server time in longDate as a boxed Long, which is null if omitted.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class SystemDateResponse extends BaseResponse{

    /**
     * 时间
     */
    private Long longDate;

    public Long getLongDate() {
        return longDate;
    }

    public void setLongDate(Long longDate) {
        this.longDate = longDate;
    }
}
