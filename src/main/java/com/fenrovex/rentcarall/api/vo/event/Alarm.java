/*
 * Serializable data holder for one alarm event: type, car number, terminal, time, text, position,
 * a disabled value with its time, and a card number. The accessors only store and return values,
 * so every value arrives as given.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.io.Serializable;
import java.util.Date;

/**
 * 警报
 */
public class Alarm implements Serializable {

    /**
     * No serialVersionUID is declared, so the serialized form depends on the class shape, and
     * adding or renaming fields stops older serialized instances from being read.
     */
    private Long id;

    private String alarmtype;

    private String carno;

    private String terminal;

    private Date atime;

    private String info;

    /**
     * Latitude and longitude are Strings, so callers must parse them before doing any arithmetic,
     * and a non-numeric value fails only at that point.
     */
    private String lat;

    private String lng;

    /**
     * This is a Long, not a boolean, and its codes are not defined in this class.
     */
    private Long disabled;

    private Date disabledtime;

    private String cardNo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlarmtype() {
        return alarmtype;
    }

    public void setAlarmtype(String alarmtype) {
        this.alarmtype = alarmtype;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public Date getAtime() {
        return atime;
    }

    public void setAtime(Date atime) {
        this.atime = atime;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public Long getDisabled() {
        return disabled;
    }

    public void setDisabled(Long disabled) {
        this.disabled = disabled;
    }

    public Date getDisabledtime() {
        return disabledtime;
    }

    public void setDisabledtime(Date disabledtime) {
        this.disabledtime = disabledtime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
