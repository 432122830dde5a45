/*
 * Response whose rows list holds CouponInfo entries on top of the fields of BaseResponse.
 */
package com.fenrovex.rentcarall.api.vo.time.coupon;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.CouponInfo;

import java.util.List;

public class ListCouponInfoResponse extends BaseResponse {

    /**
     * The Gson name matches the field name, so renaming the field still keeps the JSON key rows.
     */
    @SerializedName("rows")
    private List<CouponInfo> rows;

    public List<CouponInfo> getRows() {
        return rows;
    }

    public void setRows(List<CouponInfo> rows) {
        this.rows = rows;
    }
}
