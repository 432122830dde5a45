/*
 * Serializable data holder for one car arrangement: carId, a begin and end date, useMan, returnId,
 * a billType code, a useFee amount and creation stamps. It stores values as given and never checks
 * the date range.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.io.Serializable;
import java.util.Date;

/**
 * 集团车辆安排
 */
public class GcCarArrange implements Serializable {

    private Long id;

    /**
     * This and the other references are Long ids only; the records they point to are not embedded.
     */
    private Long carId;

    private Date beginDate;

    private Date endDate;

    private Long useMan;

    private Long returnId;

    /**
     * A Long code whose values are not defined in this class.
     */
    private Long billType;

    private Date createDate;

    private Long createMan;

    /**
     * A boxed Double amount, null until set and not exact for decimal money sums.
     */
    private Double useFee;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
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

    public Long getUseMan() {
        return useMan;
    }

    public void setUseMan(Long useMan) {
        this.useMan = useMan;
    }

    public Long getReturnId() {
        return returnId;
    }

    public void setReturnId(Long returnId) {
        this.returnId = returnId;
    }

    public Long getBillType() {
        return billType;
    }

    public void setBillType(Long billType) {
        this.billType = billType;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Long getCreateMan() {
        return createMan;
    }

    public void setCreateMan(Long createMan) {
        this.createMan = createMan;
    }

    public Double getUseFee() {
        return useFee;
    }

    public void setUseFee(Double useFee) {
        this.useFee = useFee;
    }
}
