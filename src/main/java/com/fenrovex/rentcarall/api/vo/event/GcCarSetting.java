/*
 * Plain mutable bean of price and setting fields with getters and setters and no logic of its own.
 */
package com.fenrovex.rentcarall.api.vo.event;

/**
 * Not Serializable, so it cannot be passed as a Serializable extra without conversion. Prices are
 * boxed Double and durations boxed Long; any unset field reads as null, and arithmetic on it
 * throws NullPointerException on unboxing.
 */
public class GcCarSetting {
    private Long id;
    private String settingName;
    private Long settingType;
    private Long startTime;
    private Double startPrice;
    private Long spaceTime;
    private Double spacePrice;
    private Double electricityPrice;
    private String remark;
    /**
     * isDefault is a Long code, not a boolean, and no constants for its values are defined here.
     */
    private Long isDefault;
    private Long gcId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSettingName() {
        return settingName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public Long getSettingType() {
        return settingType;
    }

    public void setSettingType(Long settingType) {
        this.settingType = settingType;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(Double startPrice) {
        this.startPrice = startPrice;
    }

    public Long getSpaceTime() {
        return spaceTime;
    }

    public void setSpaceTime(Long spaceTime) {
        this.spaceTime = spaceTime;
    }

    public Double getSpacePrice() {
        return spacePrice;
    }

    public void setSpacePrice(Double spacePrice) {
        this.spacePrice = spacePrice;
    }

    public Double getElectricityPrice() {
        return electricityPrice;
    }

    public void setElectricityPrice(Double electricityPrice) {
        this.electricityPrice = electricityPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Long isDefault) {
        this.isDefault = isDefault;
    }

    public Long getGcId() {
        return gcId;
    }

    public void setGcId(Long gcId) {
        this.gcId = gcId;
    }
}
