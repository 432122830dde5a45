/*
 * Describes one user's card as the server sends it: id and number, state text, bound phone, own
 * invite code, two deposit flags and three money amounts. It is nested in the login and
 * registration replies and listed in ListInviteUserResponse.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

/**
 * The logged-in user's card (account).
 */
public class CardInfoItem {

    private Long cardId;

    private String cardNo;

    /**
     * 已绑手机, 已交押金, 等待审核, 正常, 停用 or 退押金中.
     */
    private String cardState;

    private String bindPhone;

    private String inviteCodeSelf;

    /**
     * Constant.VALUE_DB_TRUE (1) when the car deposit is paid.
     */
    private Long allowCar;

    /**
     * Constant.VALUE_DB_TRUE (1) when the e-bike deposit is paid.
     */
    private Long allowEbike;

    /**
     * The three amounts are boxed Double and stay null when the server omits them. Check for null
     * before doing arithmetic, because unboxing null throws NullPointerException.
     */
    private Double money;

    private Double deposit;

    private Double depositEbike;

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * The state is free text. Code that branches on it must match the exact strings listed on the
     * field, character for character.
     */
    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getInviteCodeSelf() {
        return inviteCodeSelf;
    }

    public void setInviteCodeSelf(String inviteCodeSelf) {
        this.inviteCodeSelf = inviteCodeSelf;
    }

    /**
     * The flag is a boxed Long and is null, not 0, when the key is absent. Check for null before
     * comparing it with the true value.
     */
    public Long getAllowCar() {
        return allowCar;
    }

    public void setAllowCar(Long allowCar) {
        this.allowCar = allowCar;
    }

    public Long getAllowEbike() {
        return allowEbike;
    }

    public void setAllowEbike(Long allowEbike) {
        this.allowEbike = allowEbike;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Double getDeposit() {
        return deposit;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    public Double getDepositEbike() {
        return depositEbike;
    }

    public void setDepositEbike(Double depositEbike) {
        this.depositEbike = depositEbike;
    }
}
