/*
 * Response that adds one Gps value to the fields of BaseResponse; the Gps value can be null.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.util.car.Gps;

public class SendCarMessResponse extends BaseResponse {

    private Gps gps;

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
