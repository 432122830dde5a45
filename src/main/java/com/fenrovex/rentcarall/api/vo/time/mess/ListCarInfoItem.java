/*
 * Describes one rentable vehicle as sent by the server: id and descriptive text, type codes,
 * pricing fields, terminal and Bluetooth MAC strings, position, fee package, point and reservation
 * end. Because it is Serializable, a whole instance can go through Java serialization, for example
 * as an Intent extra. Every field is a reference type, so any value the server omits stays null.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.event.FeeSettingsPackage;
import com.fenrovex.rentcarall.api.vo.event.PPoint;

import java.io.Serializable;
import java.util.Date;

/**
 * A rentable car. Its lat/lng are strings, unlike those of ListAreaInfoItem.
 */
public class ListCarInfoItem implements Serializable {

    private Long id;

    private String carNo;

    private String carContent;

    private String seatDescribe;

    private Long carType;

    private Long xhmile;

    private Long electricity;

    /**
     * The three price fields are boxed and stored as received. Nothing in this class combines them
     * into a charge.
     */
    private Double priceStartValue;

    private Long priceStartTime;

    private Double priceDayMax;

    /**
     * Both identifiers are kept as plain text, and nothing here checks their format.
     */
    private String terminal;

    private String bluetoothMac;

    /**
     * Position arrives as text. Converting it with Double.parseDouble throws NullPointerException
     * for a missing value and NumberFormatException for text that is not a number.
     */
    private String lat;

    private String lng;

    /**
     * 1 car, 2 e-bike.
     */
    private Long vehicleType;

    private Long fireOverType;

    /**
     * Serializing an instance also serializes this object and pPoint. Their classes must implement
     * Serializable whenever these fields are set, or writeObject throws NotSerializableException.
     */
    private FeeSettingsPackage feeSettingsPackage;

    private PPoint pPoint;

    /**
     * When the reservation expires.
     */
    private Date endTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarContent() {
        return carContent;
    }

    public void setCarContent(String carContent) {
        this.carContent = carContent;
    }

    public String getSeatDescribe() {
        return seatDescribe;
    }

    public void setSeatDescribe(String seatDescribe) {
        this.seatDescribe = seatDescribe;
    }

    public Long getCarType() {
        return carType;
    }

    public void setCarType(Long carType) {
        this.carType = carType;
    }

    public Long getXhmile() {
        return xhmile;
    }

    public void setXhmile(Long xhmile) {
        this.xhmile = xhmile;
    }

    public Long getElectricity() {
        return electricity;
    }

    public void setElectricity(Long electricity) {
        this.electricity = electricity;
    }

    public Double getPriceStartValue() {
        return priceStartValue;
    }

    public void setPriceStartValue(Double priceStartValue) {
        this.priceStartValue = priceStartValue;
    }

    public Long getPriceStartTime() {
        return priceStartTime;
    }

    public void setPriceStartTime(Long priceStartTime) {
        this.priceStartTime = priceStartTime;
    }

    public Double getPriceDayMax() {
        return priceDayMax;
    }

    public void setPriceDayMax(Double priceDayMax) {
        this.priceDayMax = priceDayMax;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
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

    /**
     * The value is stored as given and not checked against the 1 and 2 codes.
     */
    public Long getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Long vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Long getFireOverType() {
        return fireOverType;
    }

    public void setFireOverType(Long fireOverType) {
        this.fireOverType = fireOverType;
    }

    public FeeSettingsPackage getFeeSettingsPackage() {
        return feeSettingsPackage;
    }

    public void setFeeSettingsPackage(FeeSettingsPackage feeSettingsPackage) {
        this.feeSettingsPackage = feeSettingsPackage;
    }

    /**
     * The accessors are spelled getpPoint and setpPoint, keeping the field's lowercase first
     * letter.
     */
    public PPoint getpPoint() {
        return pPoint;
    }

    public void setpPoint(PPoint pPoint) {
        this.pPoint = pPoint;
    }

    /**
     * Returns the stored mutable Date itself, so changing the returned object changes this item.
     */
    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
