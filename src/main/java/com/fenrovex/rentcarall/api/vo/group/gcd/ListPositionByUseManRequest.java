/*
 * Request that adds a dateType code to the base request fields.
 */
package com.fenrovex.rentcarall.api.vo.group.gcd;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ListPositionByUseManRequest extends BaseRequest {
    /**
     * Left null when the incoming JSON has no "dateType" key.
     */
    @SerializedName("dateType")
    private Long dateType;

    public Long getDateType() {
        return dateType;
    }

    public void setDateType(Long dateType) {
        this.dateType = dateType;
    }
}
