/*
 * Response body that adds a single car record to whatever BaseResponse declares; Gson fills it
 * from the JSON key "car".
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class FindCarInfoResponse extends BaseResponse{

    @SerializedName(value="car")
    private ListCarInfoItem car;

    public ListCarInfoItem getCar() {
        return car;
    }

    public void setCar(ListCarInfoItem car) {
        this.car = car;
    }
}
