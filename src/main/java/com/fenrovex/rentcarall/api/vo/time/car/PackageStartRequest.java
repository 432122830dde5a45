/*
 * Request that adds a packageId, a carId and a payment code to the fields of BaseRequest.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class PackageStartRequest extends BaseRequest {

    /**
     * Both ids are boxed Longs, so either one can stay null if it is never set.
     */
    private Long packageId;

    private Long carId;

    /**
     * One of the OverRequest.VALUE_PAYMENT_* codes.
     */
    private Long payment;

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public Long getPayment() {
        return payment;
    }

    public void setPayment(Long payment) {
        this.payment = payment;
    }
}
