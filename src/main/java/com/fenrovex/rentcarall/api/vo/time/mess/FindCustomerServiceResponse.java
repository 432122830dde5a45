/*
 * Response body that adds two customer-service contact strings, a phone and a URL, to the fields
 * inherited from BaseResponse.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class FindCustomerServiceResponse extends BaseResponse {

    private String servicePhone;

    private String serviceUrl;

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

}
