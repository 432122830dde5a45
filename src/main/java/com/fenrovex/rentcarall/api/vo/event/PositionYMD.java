/*
 * Holds one position report for a vehicle terminal, with status and mileage fields and coordinates
 * kept as strings. toBaiduLatLng parses the stored latitude and longitude, converts them through
 * BaiduUtils.gpsToBdll09, and writes the converted values back into the same object. After a
 * successful call, lat and lng hold converted coordinates rather than the original ones.
 * Everything else is getters and setters, and the class is Serializable so it can be passed whole
 * between components.
 */
package com.fenrovex.rentcarall.api.vo.event;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.fenrovex.rentcarall.util.baidu.BaiduUtils;

import java.io.Serializable;
import java.util.Date;

public class PositionYMD implements Serializable {
    private Long hid;
    private String terminal;
    private Date time;
    /**
     * Decimal strings; toBaiduLatLng parses them with Double.parseDouble and replaces them with
     * the converted values.
     */
    private String lat;
    private String lng;
    private Long speed;
    private Long direction;
    private Long door;
    private Long light;
    private Long acc;
    private Long charges;
    private String ceiid;
    private String lac;
    private String operator;
    private Long mileage;
    private String batteryLiftMileage;
    private Long carId;
    private String lifeMileage;
    private Date accepttime;
    private Double carKWH;

    /**
     * Converts the stored coordinates and overwrites lat and lng with the result, so call it once
     * per record: a second call would convert values that are already converted. Returns whatever
     * gpsToBdll09 returns, null included.
     */
    public LatLng toBaiduLatLng() {
        double latT = 0;
        double lngT = 0;
        // Both strings must be non-empty to be parsed; otherwise the point (0, 0) is converted
        // instead. A non-numeric string throws NumberFormatException from Double.parseDouble.
        if (!TextUtils.isEmpty(getLat()) && !TextUtils.isEmpty(getLng())) {
            latT = Double.parseDouble(getLat());
            lngT = Double.parseDouble(getLng());
        }
        LatLng ll = new LatLng(latT, lngT);
        LatLng bll = BaiduUtils.gpsToBdll09(ll);
        // When the conversion yields null, the fields keep their original values and null is
        // returned to the caller.
        if (bll != null) {
            setLat(String.valueOf(bll.latitude));
            setLng(String.valueOf(bll.longitude));
        }
        return bll;
    }

    public Long getHid() {
        return hid;
    }

    public void setHid(Long hid) {
        this.hid = hid;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public Long getSpeed() {
        return speed;
    }

    public void setSpeed(Long speed) {
        this.speed = speed;
    }

    public Long getDirection() {
        return direction;
    }

    public void setDirection(Long direction) {
        this.direction = direction;
    }

    public Long getDoor() {
        return door;
    }

    public void setDoor(Long door) {
        this.door = door;
    }

    public Long getLight() {
        return light;
    }

    public void setLight(Long light) {
        this.light = light;
    }

    public Long getAcc() {
        return acc;
    }

    public void setAcc(Long acc) {
        this.acc = acc;
    }

    public String getCeiid() {
        return ceiid;
    }

    public void setCeiid(String ceiid) {
        this.ceiid = ceiid;
    }

    public String getLac() {
        return lac;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getBatteryLiftMileage() {
        return batteryLiftMileage;
    }

    public void setBatteryLiftMileage(String batteryLiftMileage) {
        this.batteryLiftMileage = batteryLiftMileage;
    }

    public Long getCharges() {
        return charges;
    }

    public void setCharges(Long charges) {
        this.charges = charges;
    }

    public Long getMileage() {
        return mileage;
    }

    public void setMileage(Long mileage) {
        this.mileage = mileage;
    }

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public String getLifeMileage() {
        return lifeMileage;
    }

    public void setLifeMileage(String lifeMileage) {
        this.lifeMileage = lifeMileage;
    }

    public Date getAccepttime() {
        return accepttime;
    }

    public void setAccepttime(Date accepttime) {
        this.accepttime = accepttime;
    }

    public Double getCarKWH() {
        return carKWH;
    }

    public void setCarKWH(Double carKWH) {
        this.carKWH = carKWH;
    }
}
