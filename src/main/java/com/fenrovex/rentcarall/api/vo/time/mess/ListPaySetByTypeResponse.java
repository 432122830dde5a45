/*
 * Response whose rows field holds ListPaySetByTypeVO entries, each pairing recharge and coupon
 * settings.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListPaySetByTypeResponse extends BaseResponse{

    private List<ListPaySetByTypeVO> rows;

    public List<ListPaySetByTypeVO> getRows() {
        return rows;
    }

    public void setRows(List<ListPaySetByTypeVO> rows) {
        this.rows = rows;
    }
}
