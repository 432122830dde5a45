/*
 * Response that carries a list of FeeSettingsPackage rows under the field name rows, added to what
 * BaseResponse holds.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.FeeSettingsPackage;

import java.util.List;

public class ListCarPackageResponse extends BaseResponse{

    private List<FeeSettingsPackage> rows;

    public List<FeeSettingsPackage> getRows() {
        return rows;
    }

    public void setRows(List<FeeSettingsPackage> rows) {
        this.rows = rows;
    }
}
