/*
 * Holds the dictionary list reply as SysDic rows read from the JSON key rows. The list is null,
 * not empty, when that key is missing.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;

import java.util.List;

public class ListAppSysDicResponse extends BaseResponse {

    @SerializedName("rows")
    private List<SysDic> rows;

    public List<SysDic> getRows() {
        return rows;
    }

    public void setRows(List<SysDic> rows) {
        this.rows = rows;
    }
}
