/*
 * Plain data holder for a long-lease agreement: an id, a gcId, a begin and end date, a car count,
 * a remark and who created it and when. Setters store values as given, with no check that
 * beginDate precedes endDate. Every field is boxed, so any of them can be null.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.util.Date;

/**
 * 长租协议
 */
public class AgreementLong {

    private Long id;

    private Long gcId;

    private Date beginDate;

    private Date endDate;

    /**
     * This is a boxed Long, so unboxing it into a long throws when it is null.
     */
    private Long carCount;

    private String remark;

    private Date createDate;

    /**
     * This holds a Long id, not a name.
     */
    private Long createMan;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
}
