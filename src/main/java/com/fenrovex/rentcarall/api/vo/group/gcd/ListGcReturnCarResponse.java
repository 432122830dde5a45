/*
 * Response carrying GcReturnCarVO groups, each a department with its vehicles, under the JSON key
 * "gcReturnCars".
 */
package com.fenrovex.rentcarall.api.vo.group.gcd;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListGcReturnCarResponse extends BaseResponse {
    /**
     * An empty list and a null field serialize differently, because Gson omits null fields by
     * default.
     */
    @SerializedName("gcReturnCars")
    private List<GcReturnCarVO> gcReturnCars;

    public List<GcReturnCarVO> getGcReturnCars() {
        return gcReturnCars;
    }

    public void setGcReturnCars(List<GcReturnCarVO> gcReturnCars) {
        this.gcReturnCars = gcReturnCars;
    }
}
