/*
 * Response that carries a single cached vehicle under the JSON key "vehicle".
 */
package com.fenrovex.rentcarall.api.vo.group.gcd;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;

public class ListCanUseCarResponse extends BaseResponse {
    /**
     * The explicit key keeps the JSON name fixed even if the field is renamed.
     */
    @SerializedName("vehicle")
    private VehicleCacheVO vehicle;

    public VehicleCacheVO getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleCacheVO vehicle) {
        this.vehicle = vehicle;
    }
}
