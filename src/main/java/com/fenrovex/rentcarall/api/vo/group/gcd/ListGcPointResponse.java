/*
 * Response carrying a list of GcPoint entries under the JSON key "gcPoints".
 */
package com.fenrovex.rentcarall.api.vo.group.gcd;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcPoint;

import java.util.List;

public class ListGcPointResponse extends BaseResponse {
    /**
     * When Gson reads JSON without this key, the field stays null rather than becoming an empty
     * list.
     */
    @SerializedName("gcPoints")
    private List<GcPoint> gcPoints;

    public List<GcPoint> getGcPoints() {
        return gcPoints;
    }

    public void setGcPoints(List<GcPoint> gcPoints) {
        this.gcPoints = gcPoints;
    }
}
