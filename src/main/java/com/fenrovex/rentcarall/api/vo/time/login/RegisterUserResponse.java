/*
 * Carries the registration reply: a token, the card id and the user's card details, which Gson
 * reads from the JSON key cardInfoItem. It holds the same three values that open
 * CheckLoginResponse, without the second token, GcUser or isGroup.
 */
package com.fenrovex.rentcarall.api.vo.time.login;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.CardInfoItem;

public class RegisterUserResponse extends BaseResponse {

    private String token;

    private Long cardId;

    @SerializedName("cardInfoItem")
    private CardInfoItem cardInfoItem;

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
}
