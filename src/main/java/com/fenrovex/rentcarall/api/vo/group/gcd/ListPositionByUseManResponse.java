/*
 * Response returning GcCarItineraryVO rows under the JSON key "rows".
 */
package com.fenrovex.rentcarall.api.vo.group.gcd;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.group.gcm.GcCarItineraryVO;

import java.util.List;

public class ListPositionByUseManResponse extends BaseResponse {
    /**
     * The key "rows" is set explicitly, so renaming the field does not change the JSON that
     * clients see.
     */
    @SerializedName("rows")
    private List<GcCarItineraryVO> rows;

    public List<GcCarItineraryVO> getRows() {
        return rows;
    }

    public void setRows(List<GcCarItineraryVO> rows) {
        this.rows = rows;
    }
}
