/*
 * One area record from the list delivered under the "parkings" key of ListAreaInfoResponse. The
 * first six fields are bound to explicit JSON keys, and the remaining coordinates, nested cars and
 * counts are keyed by their Java names. Gson builds the nested ListCarInfoItem list recursively.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListAreaInfoItem implements Serializable {

    @SerializedName(value="id")
    private Long id;

    /**
     * Bound to the JSON key a_name, so the underscore form is what must arrive on the wire.
     */
    @SerializedName(value="a_name")
    private String aName;

    /**
     * A single string whose inner format is not parsed here, so any coordinates inside it must be
     * extracted by the caller.
     */
    @SerializedName(value="lnglats")
    private String lnglats;

    @SerializedName(value="cid")
    private Long cid;

    @SerializedName(value="areaAddress")
    private String areaAddress;

    @SerializedName(value="type")
    private Long type;

    /**
     * lat and lng are boxed Doubles, so an absent value is null rather than 0.0.
     */
    private Double lat;

    private Double lng;

    /**
     * A missing key leaves this null rather than an empty list, so callers must check before
     * iterating.
     */
    private List<ListCarInfoItem> cars;

    /**
     * parkingCount and pileCount are boxed Longs and can be null when the server omits them.
     */
    private Long parkingCount;

    private Long pileCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public String getLnglats() {
        return lnglats;
    }

    public void setLnglats(String lnglats) {
        this.lnglats = lnglats;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getAreaAddress() {
        return areaAddress;
    }

    public void setAreaAddress(String areaAddress) {
        this.areaAddress = areaAddress;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public List<ListCarInfoItem> getCars() {
        return cars;
    }

    public void setCars(List<ListCarInfoItem> cars) {
        this.cars = cars;
    }

    public Long getParkingCount() {
        return parkingCount;
    }

    public void setParkingCount(Long parkingCount) {
        this.parkingCount = parkingCount;
    }

    public Long getPileCount() {
        return pileCount;
    }

    public void setPileCount(Long pileCount) {
        this.pileCount = pileCount;
    }
}
