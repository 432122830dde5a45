/*
 * Wraps the invite list reply. Gson fills rows with CardInfoItem entries from the JSON key rows
 * and leaves the list null, not empty, when that key is absent.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListInviteUserResponse extends BaseResponse {

    /**
     * The cards of the users this user invited.
     */
    @SerializedName("rows")
    private List<CardInfoItem> rows;

    public List<CardInfoItem> getRows() {
        return rows;
    }

    public void setRows(List<CardInfoItem> rows) {
        this.rows = rows;
    }
}
