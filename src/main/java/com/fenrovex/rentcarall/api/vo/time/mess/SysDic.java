/*
 * One dictionary entry made of a type, a name and a value, with start and end date strings and
 * last-change fields. Constant strings are named for dicType and dicName values, covering guide
 * and image categories, alarm parameters and run parameters. A default alarm cycle is given in
 * minutes.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

public class SysDic {

    public static final String VALUE_TYPE_USER_GUIDE = "用户指南";
    public static final String VALUE_TYPE_SERVICE_AGREEMENT = "客户服务协议";
    public static final String VALUE_TYPE_LOAD_IMG = "APP引导页图片";
    public static final String VALUE_TYPE_PROPAGATE_IMG = "APP首页宣传图片";

    public static final String VALUE_TYPE_ALARM = "报警参数";
    /**
     * The alarm names contain full-width parentheses, so any text matched against them must use
     * the same characters.
     */
    public static final String VALUE_NAME_ALARM_LACK_ELECTRICITY_CYCLE = "电瓶亏电通知周期（分钟）";
    public static final String VALUE_NAME_ALARM_LACK_ELECTRICITY_PHONE = "电瓶亏电通知手机";
    public static final String VALUE_NAME_ALARM_CAR_DOOR_CYCLE = "车门未关通知周期（分钟）";
    public static final String VALUE_NAME_ALARM_CAR_DOOR_PHONE = "车门未关通知手机";

    public static final String VALUE_NAME_ALARM_LACK_ELECTRICITY_47 = "电瓶亏电临界值-象1";
    public static final String VALUE_NAME_ALARM_LACK_ELECTRICITY_48 = "电瓶亏电临界值-象2";
    public static final String VALUE_NAME_ALARM_LACK_ELECTRICITY_49 = "电瓶亏电临界值-北汽EV150";
    public static final String VALUE_NAME_ALARM_LACK_ELECTRICITY_50 = "电瓶亏电临界值-奇瑞EQ";

    /**
     * 24 * 60 = 1440, and the cycle names are labelled in minutes, so this default equals one day.
     */
    public static final long DEF_ALARM_CYCLE = 24 * 60;

    public static final String VALUE_TYPE_RUN = "运行参数";

    public static final String VALUE_NAME_RUN_DAY_FREE_ORDER = "每日免费取消预约次数";

    private Long id;

    private String dicType;

    /**名称*/
    private String dicName;

    /**
     * The value is always a string, so numeric settings such as the minute cycles or the daily
     * free cancellation count must be parsed by the reader.
     */
    private String dicValue;

    private Long topCid;

    /**
     * startDate and endDate are plain strings, and no format or ordering between them is checked
     * here.
     */
    private String startDate;

    private String endDate;

    private String lastMan;

    private String lastDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDicType() {
        return dicType;
    }

    public void setDicType(String dicType) {
        this.dicType = dicType;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public String getDicValue() {
        return dicValue;
    }

    public void setDicValue(String dicValue) {
        this.dicValue = dicValue;
    }

    public Long getTopCid() {
        return topCid;
    }

    public void setTopCid(Long topCid) {
        this.topCid = topCid;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLastMan() {
        return lastMan;
    }

    public void setLastMan(String lastMan) {
        this.lastMan = lastMan;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

}
