/*
 * Serializable figures for one order: money and balance, minutes rented, xhmile, used energy as
 * text, charge percent, start time text, an estimate text and a list of fee lines. For example,
 * leaseTime 125 means 2 h 5 min. The pattern yyyy-MM-dd HH:mm is exactly 16 characters long, so
 * reading only the first 16 characters of startTime drops any seconds.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import java.io.Serializable;
import java.util.List;

/**
 * Figures of the running order (travelReport), and the bill at its end (overReady, over).
 */
public class TravelReportItem implements Serializable {

    /**
     * These are boxed Doubles, so unboxing a null value throws, and binary doubles are inexact for
     * money sums.
     */
    private Double money;

    private Double balance;

    /**
     * Minutes rented so far.
     */
    private Long leaseTime;

    private Long xhmile;

    /**
     * Kept as text, so any numeric use must parse it first.
     */
    private String useKwh;

    /**
     * Charge level in percent; may have decimals.
     */
    private Double electricity;

    /**
     * Text "yyyy-MM-dd HH:mm..."; parsed by its first 16 characters.
     */
    private String startTime;

    private String estimateContent;

    /**
     * Java serialization of this object needs every FeeContentVO in the list to be Serializable as
     * well.
     */
    private List<FeeContentVO> feeContents;

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Long getLeaseTime() {
        return leaseTime;
    }

    public void setLeaseTime(Long leaseTime) {
        this.leaseTime = leaseTime;
    }

    public Long getXhmile() {
        return xhmile;
    }

    public void setXhmile(Long xhmile) {
        this.xhmile = xhmile;
    }

    public String getUseKwh() {
        return useKwh;
    }

    public void setUseKwh(String useKwh) {
        this.useKwh = useKwh;
    }

    public Double getElectricity() {
        return electricity;
    }

    public void setElectricity(Double electricity) {
        this.electricity = electricity;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEstimateContent() {
        return estimateContent;
    }

    public void setEstimateContent(String estimateContent) {
        this.estimateContent = estimateContent;
    }

    public List<FeeContentVO> getFeeContents() {
        return feeContents;
    }

    public void setFeeContents(List<FeeContentVO> feeContents) {
        this.feeContents = feeContents;
    }
}
