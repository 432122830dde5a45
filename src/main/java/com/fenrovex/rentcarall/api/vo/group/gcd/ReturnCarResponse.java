/*
 * Response carrying one GcCarArrangeVO under the JSON key "gcCarArrangeVO".
 */
package com.fenrovex.rentcarall.api.vo.group.gcd;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.group.gcm.GcCarArrangeVO;

public class ReturnCarResponse extends BaseResponse {
    /**
     * Gson leaves this key out of its output when the field is null, because it skips nulls by
     * default.
     */
    @SerializedName("gcCarArrangeVO")
    private GcCarArrangeVO gcCarArrangeVO;

    public GcCarArrangeVO getGcCarArrangeVO() {
        return gcCarArrangeVO;
    }

    public void setGcCarArrangeVO(GcCarArrangeVO gcCarArrangeVO) {
        this.gcCarArrangeVO = gcCarArrangeVO;
    }
}
