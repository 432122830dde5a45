/*
 * Plain data holder for one recharge record: a recharge number, the card it applies to, when it
 * happened, two amounts, who operated it and a type. Each field is read and written only through
 * its getter and setter, and no value is checked.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.util.Date;

public class RechargeInfo {
    private Long id;        // 充值id

    private String rechargeNo;

    private Long cardId;

    /**
     * The setter keeps the caller's Date object itself, not a copy, so changing that Date later
     * also changes this record.
     */
    private Date rechargeDate;

    private Double rechargeAmt;

    private Double rechargePayment;

    private String operator;

    /**
     * Held as a String here, while RechargeTem keeps its rechargeType as a Long.
     */
    private String rechargeType;

    public String getRechargeNo() {
        return rechargeNo;
    }

    public void setRechargeNo(String rechargeNo) {
        this.rechargeNo = rechargeNo;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public Date getRechargeDate() {
        return rechargeDate;
    }

    public void setRechargeDate(Date rechargeDate) {
        this.rechargeDate = rechargeDate;
    }

    public Double getRechargeAmt() {
        return rechargeAmt;
    }

    public void setRechargeAmt(Double rechargeAmt) {
        this.rechargeAmt = rechargeAmt;
    }

    public Double getRechargePayment() {
        return rechargePayment;
    }

    public void setRechargePayment(Double rechargePayment) {
        this.rechargePayment = rechargePayment;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
