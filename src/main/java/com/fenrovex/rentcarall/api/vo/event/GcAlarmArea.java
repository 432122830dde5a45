/*
 * Plain mutable bean of boxed Long and String fields with matching getters and setters and no
 * logic of its own.
 */
package com.fenrovex.rentcarall.api.vo.event;

/**
 * Not Serializable, unlike FeeSettingsPackage and PositionYMD in this package, so it cannot go
 * into a Bundle or Intent as a Serializable extra as it stands. Every numeric field is a boxed
 * Long, so an unset one is null and throws if unboxed.
 */
public class GcAlarmArea {
    private Long id;
    private String alarmName;
    private Long areaId;
    private Long inAlarm;
    private Long outAlarm;
    private Long alarmType;
    private Long status;
    private Long gcId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public Long getInAlarm() {
        return inAlarm;
    }

    public void setInAlarm(Long inAlarm) {
        this.inAlarm = inAlarm;
    }

    public Long getOutAlarm() {
        return outAlarm;
    }

    public void setOutAlarm(Long outAlarm) {
        this.outAlarm = outAlarm;
    }

    public Long getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(Long alarmType) {
        this.alarmType = alarmType;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public Long getGcId() {
        return gcId;
    }

    public void setGcId(Long gcId) {
        this.gcId = gcId;
    }
}
