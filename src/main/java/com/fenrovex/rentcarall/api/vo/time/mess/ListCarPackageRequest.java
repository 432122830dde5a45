/*
 * Request carrying one carId, which stays null until setCarId is called.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class ListCarPackageRequest extends BaseRequest {

    private Long carId;

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }
}
