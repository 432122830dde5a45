/*
 * Carries a card's figures: its number, a name, a state held as text, and four Double amounts
 * (endSum, rechargeAmt, money and cardAmt), each null until set; the accessors compute nothing
 * between them.
 */
package com.fenrovex.rentcarall.api.vo.event;

public class CardAmtView {		
    private String cardNo;
    private String cName;
    private String cardState;
    private Double endSum;
    private Double rechargeAmt;
    private Double money;	
    private Double cardAmt;

    public String getCardNo() {
        return cardNo;
    }
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
    /**
     * The accessor keeps the field's lowercase first letter, giving getcName rather than getCName;
     * Gson maps JSON through the field name, so the key is "cName" either way.
     */
    public String getcName() {
        return cName;
    }
    public void setcName(String cName) {
        this.cName = cName;
    }
    public String getCardState() {
        return cardState;
    }
    public void setCardState(String cardState) {
        this.cardState = cardState;
    }
    public Double getEndSum() {
        return endSum;
    }
    public void setEndSum(Double endSum) {
        this.endSum = endSum;
    }
    public Double getRechargeAmt() {
        return rechargeAmt;
    }
    public void setRechargeAmt(Double rechargeAmt) {
        this.rechargeAmt = rechargeAmt;
    }
    public Double getMoney() {
        return money;
    }
    public void setMoney(Double money) {
        this.money = money;
    }
    public Double getCardAmt() {
        return cardAmt;
    }
    public void setCardAmt(Double cardAmt) {
        this.cardAmt = cardAmt;
    }	
}
