/*
 * Holds one recharge record read from JSON: Gson's SerializedName ties each field to a key of the
 * same name, and plain getters and setters expose them.
 */
package com.fenrovex.rentcarall.api.vo.time.pay;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PayRecordItem {

    @SerializedName("rechargeNo")
    private String rechargeNo;

    @SerializedName("rechargeType")
    private String rechargeType;

    /**
     * Boxed Long, so it stays null when the key is missing; unboxing it to a primitive would then
     * throw.
     */
    @SerializedName("cardId")
    private Long cardId;

    /**
     * How the JSON text becomes a Date depends on the Gson instance's date format, which is not
     * set in this class.
     */
    @SerializedName("rechargeDate")
    private Date rechargeDate;

    /**
     * Amount and payment are boxed Doubles, so either can be null when its key is absent from the
     * reply.
     */
    @SerializedName("rechargeAmt")
    private Double rechargeAmt;

    @SerializedName("rechargePayment")
    private Double rechargePayment;

    @SerializedName("operator")
    private String operator;

    /**
     * Record identifier, kept apart from rechargeNo and cardId; it is also a nullable Long.
     */
    @SerializedName("id")
    private Long id;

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
