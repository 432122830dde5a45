/*
 * Wraps the recharge records sent under the JSON key items, on top of the BaseResponse fields.
 */
package com.fenrovex.rentcarall.api.vo.time.pay;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class PayRecordResponse extends BaseResponse{

    @SerializedName("items")
    private List<PayRecordItem> items;

    /**
     * Null when the reply carries no items key.
     */
    public List<PayRecordItem> getItems() {
        return items;
    }

    public void setItems(List<PayRecordItem> items) {
        this.items = items;
    }
}
