/*
 * Area-list request with an optional topCid and a vehicleType filter. Both are boxed, so either
 * can be left null.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ListAreaInfoRequest extends BaseRequest {

    /**
     * Sent only by a tourist (not logged in).
     */
    private Long topCid;

    /**
     * 1 car, 2 e-bike.
     */
    private Long vehicleType;

    public Long getTopCid() {
        return topCid;
    }

    public void setTopCid(Long topCid) {
        this.topCid = topCid;
    }

    /**
     * The setter stores any value without checking it, so only 1 or 2 carry the documented
     * meaning.
     */
    public Long getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Long vehicleType) {
        this.vehicleType = vehicleType;
    }
}
