/*
 * Request carrying one vehicleType filter. ListAreaInfoRequest documents a field of the same name
 * as 1 for car and 2 for e-bike.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class GetDrivereportListRequest extends BaseRequest {

    private Long vehicleType;

    public Long getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Long vehicleType) {
        this.vehicleType = vehicleType;
    }
}
