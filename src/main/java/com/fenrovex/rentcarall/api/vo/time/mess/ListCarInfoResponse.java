/*
 * Response holding a list of car records under the JSON key "cars", plus an int read from "type".
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListCarInfoResponse extends BaseResponse{

    @SerializedName(value="cars")
    private List<ListCarInfoItem> cars;

    /**
     * A primitive int, so a missing key leaves 0, which looks the same as an explicit 0.
     */
    @SerializedName(value="type")
    private int type;

    public List<ListCarInfoItem> getCars() {
        return cars;
    }

    public void setCars(List<ListCarInfoItem> cars) {
        this.cars = cars;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
