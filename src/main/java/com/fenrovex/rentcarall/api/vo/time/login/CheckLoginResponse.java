/*
 * Carries the login check reply: a token and card id, the user's card details under the JSON key
 * cardInfoItem, a second token with its GcUser, and the isGroup flag. Both numeric fields are
 * boxed Long, so when Gson reads a reply without one of these keys, that field stays null.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcUser;
import com.fenrovex.rentcarall.api.vo.time.mess.CardInfoItem;

public class CheckLoginResponse extends BaseResponse {

    private String token;

    private Long cardId;

    @SerializedName("cardInfoItem")
    private CardInfoItem cardInfoItem;

    private String gcToken;

    private GcUser gcUser;

    /**
     * 1 for a group user.
     */
    private Long isGroup;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public CardInfoItem getCardInfoItem() {
        return cardInfoItem;
    }

    public void setCardInfoItem(CardInfoItem cardInfoItem) {
        this.cardInfoItem = cardInfoItem;
    }

    public String getGcToken() {
        return gcToken;
    }

    public void setGcToken(String gcToken) {
        this.gcToken = gcToken;
    }

    public GcUser getGcUser() {
        return gcUser;
    }

    public void setGcUser(GcUser gcUser) {
        this.gcUser = gcUser;
    }

    /**
     * Returns the raw boxed flag, which may be null. Compare it with equals or check for null
     * first, because unboxing a null Long throws NullPointerException.
     */
    public Long getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(Long isGroup) {
        this.isGroup = isGroup;
    }
}
