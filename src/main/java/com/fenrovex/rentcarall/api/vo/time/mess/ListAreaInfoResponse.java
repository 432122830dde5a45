/*
 * Response holding the area list. Gson reads it from the JSON key "parkings" into
 * listAreaInfoItems, so the Java name and the wire name differ.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListAreaInfoResponse extends BaseResponse{

    @SerializedName(value="parkings")
    private List<ListAreaInfoItem> listAreaInfoItems;

    public List<ListAreaInfoItem> getListAreaInfoItems() {
        return listAreaInfoItems;
    }

    public void setListAreaInfoItems(List<ListAreaInfoItem> listAreaInfoItems) {
        this.listAreaInfoItems = listAreaInfoItems;
    }
}
