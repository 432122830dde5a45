/*
 * One drive report entry filled by Gson. The earlier fields are bound to explicit JSON keys, and
 * the later fee and vehicle fields are keyed by their Java names. It carries times and coordinates
 * as strings, money and mileage as primitives, a list of position strings, and fee amounts as
 * strings. It implements Serializable, so instances can go through Java serialization, and the
 * nested String list serializes with it.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetDrivereportListItem implements Serializable {

    @SerializedName(value="id")
    private Long id;

    /** 硬件信息 */
    @SerializedName(value="terminal")
    private String terminal;

    /** 车辆cid */
    @SerializedName(value="cardId")
    private Long cardId;

    /** 开始时间 */
    @SerializedName(value="stime")
    private String stime;
    /** 结束时间 */
    @SerializedName(value="etime")
    private String etime;

    /**
     * slat, slng, elat and elng are kept as strings, so any numeric use needs parsing by the
     * caller, and a malformed value only fails at that parse, not during deserialization.
     */
    @SerializedName(value="slat")
    private String slat;
    @SerializedName(value="slng")
    private String slng;
    @SerializedName(value="elat")
    private String elat;
    @SerializedName(value="elng")
    private String elng;

    /** 金额 */
    @SerializedName(value="money")
    private double money;

    /** 里程 */
    @SerializedName(value="mile")
    private double mile;

    /**
     * Gson expects a JSON array of strings here, and a missing key leaves the list null, not
     * empty.
     */
    @SerializedName(value="position")
    private List<String> position;

    private String carNo;

    /**
     * sumTime is a boxed Long, so it is null when absent and must be null-checked before unboxing.
     */
    private Long sumTime;

    /**
     * The fee fields are strings, so sums or comparisons over them need parsing first.
     */
    private String timeFee;

    private String packageFee;

    private String electricFee;

    private String timeOffer;

    /**
     * carType is a boxed Long, unlike the primitive money and mile, so it can be null.
     */
    private Long carType;

    private String carContent;

    private String useKwh;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getSlat() {
        return slat;
    }

    public void setSlat(String slat) {
        this.slat = slat;
    }

    public String getSlng() {
        return slng;
    }

    public void setSlng(String slng) {
        this.slng = slng;
    }

    public String getElat() {
        return elat;
    }

    public void setElat(String elat) {
        this.elat = elat;
    }

    public String getElng() {
        return elng;
    }

    public void setElng(String elng) {
        this.elng = elng;
    }

    /**
     * money and mile are primitive doubles, so a missing JSON key leaves 0.0, which looks the same
     * as a real zero.
     */
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getMile() {
        return mile;
    }

    public void setMile(double mile) {
        this.mile = mile;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this item.
     */
    public List<String> getPosition() {
        return position;
    }

    public void setPosition(List<String> position) {
        this.position = position;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public Long getSumTime() {
        return sumTime;
    }

    public void setSumTime(Long sumTime) {
        this.sumTime = sumTime;
    }

    public String getTimeFee() {
        return timeFee;
    }

    public void setTimeFee(String timeFee) {
        this.timeFee = timeFee;
    }

    public String getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(String packageFee) {
        this.packageFee = packageFee;
    }

    public String getElectricFee() {
        return electricFee;
    }

    public void setElectricFee(String electricFee) {
        this.electricFee = electricFee;
    }

    public String getTimeOffer() {
        return timeOffer;
    }

    public void setTimeOffer(String timeOffer) {
        this.timeOffer = timeOffer;
    }

    public Long getCarType() {
        return carType;
    }

    public void setCarType(Long carType) {
        this.carType = carType;
    }

    public String getCarContent() {
        return carContent;
    }

    public void setCarContent(String carContent) {
        this.carContent = carContent;
    }

    public String getUseKwh() {
        return useKwh;
    }

    public void setUseKwh(String useKwh) {
        this.useKwh = useKwh;
    }
}
