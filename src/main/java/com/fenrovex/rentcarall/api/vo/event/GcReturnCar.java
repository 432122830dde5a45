/*
 * Serializable data holder for one return area: an id, a name, a remark, two latitude bounds and
 * two longitude bounds.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.io.Serializable;

/**
 * 集团还车点: a rectangle lat1..lat2 / lng1..lng2, whose centre is shown on the map.
 */
public class GcReturnCar implements Serializable {

    private Long id;

    private String returnName;

    private String remark;

    /**
     * Nothing orders the bounds, so lat1 may exceed lat2, but the centre is the midpoint either
     * way, e.g. lat1 30.0 and lat2 30.2 give 30.1.
     */
    private Double lat1;

    private Double lat2;

    /**
     * These are boxed Doubles, so unboxing a null bound for arithmetic throws a
     * NullPointerException.
     */
    private Double lng1;

    private Double lng2;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReturnName() {
        return returnName;
    }

    public void setReturnName(String returnName) {
        this.returnName = returnName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getLat1() {
        return lat1;
    }

    public void setLat1(Double lat1) {
        this.lat1 = lat1;
    }

    public Double getLat2() {
        return lat2;
    }

    public void setLat2(Double lat2) {
        this.lat2 = lat2;
    }

    public Double getLng1() {
        return lng1;
    }

    public void setLng1(Double lng1) {
        this.lng1 = lng1;
    }

    public Double getLng2() {
        return lng2;
    }

    public void setLng2(Double lng2) {
        this.lng2 = lng2;
    }
}
