/*
 * Response body for card information: the card record arrives under the JSON key "user", next to a
 * group flag, a GcUser record and a card amount.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcUser;

public class GetCardInfoResponse extends BaseResponse{

    /**
     * Bound to the JSON key "user" rather than the field name, so renaming the field keeps
     * deserialization working but changing the annotation value does not.
     */
    @SerializedName(value = "user")
    private CardInfoItem cardInfoItem;

    private Long isGroup;

    private GcUser gcUser;

    /**
     * A boxed Double, so an absent amount stays null rather than 0.0, and unboxing it without a
     * null check throws.
     */
    private Double gcCardAmt;

    public CardInfoItem getCardInfoItem() {
        return cardInfoItem;
    }

    public void setCardInfoItem(CardInfoItem cardInfoItem) {
        this.cardInfoItem = cardInfoItem;
    }

    public Long getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(Long isGroup) {
        this.isGroup = isGroup;
    }

    public GcUser getGcUser() {
        return gcUser;
    }

    public void setGcUser(GcUser gcUser) {
        this.gcUser = gcUser;
    }

    public Double getGcCardAmt() {
        return gcCardAmt;
    }

    public void setGcCardAmt(Double gcCardAmt) {
        this.gcCardAmt = gcCardAmt;
    }
}
