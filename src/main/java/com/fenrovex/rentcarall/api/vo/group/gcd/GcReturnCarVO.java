/*
 * Groups a GcReturnCar with a department name and the cached VehicleCacheVO entries listed under
 * it, and implements Serializable like the vehicles it holds.
 */
package com.fenrovex.rentcarall.api.vo.group.gcd;

import com.fenrovex.rentcarall.api.vo.event.GcReturnCar;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;

import java.io.Serializable;
import java.util.List;

public class GcReturnCarVO implements Serializable {
    private String deptName;

    /**
     * The setter keeps the caller's list instance, so for Java serialization that list's own class
     * must be serializable.
     */
    private List<VehicleCacheVO> cars;

    private GcReturnCar gcReturnCar;

    public GcReturnCar getGcReturnCar() {
        return gcReturnCar;
    }

    public void setGcReturnCar(GcReturnCar gcReturnCar) {
        this.gcReturnCar = gcReturnCar;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public List<VehicleCacheVO> getCars() {
        return cars;
    }

    public void setCars(List<VehicleCacheVO> cars) {
        this.cars = cars;
    }
}
