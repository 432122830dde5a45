/*
 * Response wrapping the drive report list: Gson fills items from the JSON key "items", each
 * element a GetDrivereportListItem, and a missing key leaves it null.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class GetDrivereportListResponse extends BaseResponse {

    @SerializedName(value="items")
    private List<GetDrivereportListItem> items;

    public List<GetDrivereportListItem> getItems() {
        return items;
    }

    public void setItems(List<GetDrivereportListItem> items) {
        this.items = items;
    }


}
