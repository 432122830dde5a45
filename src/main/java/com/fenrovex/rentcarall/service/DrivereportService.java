/*
 * Fetches the road-report list for one vehicle type and hands the response to the caller's
 * listener.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.time.mess.GetDrivereportListRequest;
import com.fenrovex.rentcarall.api.vo.time.mess.GetDrivereportListResponse;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.OnOverListener;

/**
 * 路况列表Service类
 */
public class DrivereportService extends BaseService {
    /**
     * Sent as the request's filter. It defaults to cars, and the caller may change it before
     * fetching.
     */
    public Long vehicleType = Constant.VALUE_VEHICLE_TYPE_CAR;
    public DrivereportService(Activity activity) {
        super(activity);
    }
    public void getDrivereportList(OnOverListener<GetDrivereportListResponse> onOverListener) {
        GetDrivereportListRequest request = new GetDrivereportListRequest();
        request.setVehicleType(vehicleType);
        sendHttpMess(InterfaceApi.url_time_getDrivereportList, request, GetDrivereportListResponse.class, onOverListener, true);
    }
}
