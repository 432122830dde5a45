/*
 * Carries a request's outcome as a numeric status plus an error text, starting at status -1 with a
 * generic request-error message, and offers iniStatus to set a status together with its matching
 * message.
 */
package com.fenrovex.rentcarall.api.vo;

public class BaseResponse {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_ERROR_LOGIN = -2;
    private int status = STATUS_ERROR;
    private String error;
    

    public static void iniStatus(BaseResponse response, int status){
        if(response == null)
            response = new BaseResponse();
        
        response.setStatus(status);
        
        // Each known code gets its own text: 0 clears the message to an empty string, -1 and -2
        // get their own messages, and any other value, for example 5, gets the generic exception
        // text.
        if(status == BaseResponse.STATUS_SUCCESS){ 
            response.setError("");
        }else if(status == BaseResponse.STATUS_ERROR){
            response.setError("请求错误");
        }else if(status == BaseResponse.STATUS_ERROR_LOGIN){
            response.setError("用户身份校验错误");
        }else {
            response.setError("请求异常");
        }
    }

    public BaseResponse() {
        this.setError("请求错误");
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }


}
