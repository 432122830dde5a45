/*
 * Serializable data holder for one vehicle-use request: gcId, the wanted date range, a car count,
 * driver and type codes, and the request text. It also records who asked and when, and who
 * confirmed it, when and with what result. It only stores values, and no field is checked against
 * or derived from another.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.io.Serializable;
import java.util.Date;

/**
 * 集团用车申请
 */
public class GcUseAsk implements Serializable {

    private Long id;

    private Long gcId;

    private Date beginDate;

    private Date endDate;

    /**
     * A boxed Long count; nothing here bounds it or ties it to the number of GcUseAskCar records.
     */
    private Long carCount;

    /**
     * A Long code, not a boolean, and its values are not defined in this class.
     */
    private Long needDriver;

    /**
     * A Long code whose values are not defined here.
     */
    private Long askType;

    private String askContent;

    /**
     * askDate and askMan record the request side, while the confirm fields below record the
     * answer.
     */
    private Date askDate;

    private Long askMan;

    private Date confirmDate;

    private Long confirmMan;

    /**
     * A Long result code, as opaque in this class as askType.
     */
    private Long confirmResult;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGcId() {
        return gcId;
    }

    public void setGcId(Long gcId) {
        this.gcId = gcId;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Long getCarCount() {
        return carCount;
    }

    public void setCarCount(Long carCount) {
        this.carCount = carCount;
    }

    public Long getNeedDriver() {
        return needDriver;
    }

    public void setNeedDriver(Long needDriver) {
        this.needDriver = needDriver;
    }

    public Long getAskType() {
        return askType;
    }

    public void setAskType(Long askType) {
        this.askType = askType;
    }

    public String getAskContent() {
        return askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }

    public Date getAskDate() {
        return askDate;
    }

    public void setAskDate(Date askDate) {
        this.askDate = askDate;
    }

    public Long getAskMan() {
        return askMan;
    }

    public void setAskMan(Long askMan) {
        this.askMan = askMan;
    }

    public Date getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(Date confirmDate) {
        this.confirmDate = confirmDate;
    }

    public Long getConfirmMan() {
        return confirmMan;
    }

    public void setConfirmMan(Long confirmMan) {
        this.confirmMan = confirmMan;
    }

    public Long getConfirmResult() {
        return confirmResult;
    }

    public void setConfirmResult(Long confirmResult) {
        this.confirmResult = confirmResult;
    }
}
