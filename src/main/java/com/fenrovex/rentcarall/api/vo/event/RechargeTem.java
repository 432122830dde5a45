/*
 * Plain data holder with a trader number and amount, a flag, a system time, a numeric recharge
 * type, an openid, a card id and a recharge number. All of these are nullable boxed or reference
 * types exposed through getters and setters.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.util.Date;

public class RechargeTem {
    private String traderNo;
    private Double traderAmount;
    /**
     * No codes for flag are defined in this class, so any Long, including null, is stored as
     * given.
     */
    private Long flag;
    private Date sysTime;
    /**
     * A Long here, unlike the String rechargeType in RechargeInfo, so copying a value between the
     * two types needs a conversion.
     */
    private Long rechargeType;
    private String openid;
    private Long cardId;

    private String rechargeNo;

    public String getTraderNo() {
        return traderNo;
    }

    public void setTraderNo(String traderNo) {
        this.traderNo = traderNo;
    }

    public Double getTraderAmount() {
        return traderAmount;
    }

    public void setTraderAmount(Double traderAmount) {
        this.traderAmount = traderAmount;
    }

    public Long getFlag() {
        return flag;
    }

    public void setFlag(Long flag) {
        this.flag = flag;
    }

    public Date getSysTime() {
        return sysTime;
    }

    public void setSysTime(Date sysTime) {
        this.sysTime = sysTime;
    }

    public Long getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(Long rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getRechargeNo() {
        return rechargeNo;
    }

    public void setRechargeNo(String rechargeNo) {
        this.rechargeNo = rechargeNo;
    }
}
