package com.fenrovex.rentcarall.api.vo;

/**
 * Root of every request. BaseService.sendHttpMess stamps cardId, cardNo and the access token on it
 * before it is sent as queryJsonStr; it is also posted as it is where no other field is needed.
 */
public class BaseRequest {

    private Long cardId;

    private String cardNo;

    private String token;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
