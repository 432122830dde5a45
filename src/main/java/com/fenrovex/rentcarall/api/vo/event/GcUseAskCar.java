/*
 * Serializable data holder for one car in a use request: mainId, carId and driverId, each a boxed
 * Long id.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.io.Serializable;

/**
 * 集团用车申请的车辆
 */
public class GcUseAskCar implements Serializable {

    private Long id;

    private Long mainId;

    /**
     * Only ids are kept here; no car or driver object is embedded.
     */
    private Long carId;

    private Long driverId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMainId() {
        return mainId;
    }

    public void setMainId(Long mainId) {
        this.mainId = mainId;
    }

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }
}
