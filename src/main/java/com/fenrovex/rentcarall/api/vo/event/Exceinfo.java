/*
 * Serializable data holder for one violation record: id, cardId, terminal, time, info text and
 * position. The accessors only store and return values.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.io.Serializable;
import java.util.Date;

/**
 * 违章
 */
public class Exceinfo implements Serializable {

    private Long id;

    /**
     * Links by the numeric card id, whereas Alarm keeps a cardNo string.
     */
    private Long cardId;

    private String terminal;

    private Date atime;

    private String info;

    /**
     * As in Alarm, latitude and longitude are Strings that the reader must parse.
     */
    private String lat;

    private String lng;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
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
}
