/*
 * Bundles a vehicle's related records (car, drive report, car info, position, arrangement and
 * user) with a few ids and codes into one object for caching. It implements Serializable, so
 * writing it with Java serialization requires every non-null object it references to be
 * serializable too.
 */
package com.fenrovex.rentcarall.api.vo.group.cache;

import com.fenrovex.rentcarall.api.vo.event.Car;
import com.fenrovex.rentcarall.api.vo.event.CarInfo;
import com.fenrovex.rentcarall.api.vo.event.Drivereport;
import com.fenrovex.rentcarall.api.vo.event.GcCarArrange;
import com.fenrovex.rentcarall.api.vo.event.GcUser;
import com.fenrovex.rentcarall.api.vo.event.PositionYMD;

import java.io.Serializable;

/**
 * 车辆的基本信息，包括status,battry 等等放入缓存
 * 包含有靠近的用车网点Id
 */
public class VehicleCacheVO implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
     * removing fields changes it, and copies serialized earlier then fail to deserialize with
     * InvalidClassException.
     */
    private Car car;

    private Drivereport drivereport;

    private CarInfo carInfo;

    private PositionYMD position;

    private GcCarArrange gcCarArrange;

    private GcUser gcUser;

    /**
     * Boxed Long fields default to null, so a cached entry built without setting them returns null
     * from these getters.
     */
    private Long gcId;

    private Long gcDeptid;

    private String carTypeStr;

    /**
     * fireOverType is stored as given, and no constants for it are defined in this class.
     */
    private Long fireOverType;

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public Drivereport getDrivereport() {
        return drivereport;
    }

    public void setDrivereport(Drivereport drivereport) {
        this.drivereport = drivereport;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public PositionYMD getPosition() {
        return position;
    }

    public void setPosition(PositionYMD position) {
        this.position = position;
    }

    public GcCarArrange getGcCarArrange() {
        return gcCarArrange;
    }

    public void setGcCarArrange(GcCarArrange gcCarArrange) {
        this.gcCarArrange = gcCarArrange;
    }

    public GcUser getGcUser() {
        return gcUser;
    }

    public void setGcUser(GcUser gcUser) {
        this.gcUser = gcUser;
    }

    public Long getGcId() {
        return gcId;
    }

    public void setGcId(Long gcId) {
        this.gcId = gcId;
    }

    public Long getGcDeptid() {
        return gcDeptid;
    }

    public void setGcDeptid(Long gcDeptid) {
        this.gcDeptid = gcDeptid;
    }

    public String getCarTypeStr() {
        return carTypeStr;
    }

    public void setCarTypeStr(String carTypeStr) {
        this.carTypeStr = carTypeStr;
    }

    public Long getFireOverType() {
        return fireOverType;
    }

    public void setFireOverType(Long fireOverType) {
        this.fireOverType = fireOverType;
    }
}
