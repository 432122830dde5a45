/*
 * Response that carries a list of PPoint rows under the field name rows, beside BaseResponse's
 * fields.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.PPoint;

import java.util.List;

public class ListCarReturnResponse extends BaseResponse{
    private List<PPoint> rows;

    public List<PPoint> getRows() {
        return rows;
    }

    public void setRows(List<PPoint> rows) {
        this.rows = rows;
    }
}
