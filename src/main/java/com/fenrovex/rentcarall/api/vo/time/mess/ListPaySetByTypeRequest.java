/*
 * Request that adds two Long filters, setType and vehicleType, to BaseRequest. Both are boxed, so
 * either can be left null and omitted.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ListPaySetByTypeRequest extends BaseRequest {

    private Long setType;

    private Long vehicleType;


    public Long getSetType() {
        return setType;
    }

    public void setSetType(Long setType) {
        this.setType = setType;
    }

    public Long getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Long vehicleType) {
        this.vehicleType = vehicleType;
    }
}
