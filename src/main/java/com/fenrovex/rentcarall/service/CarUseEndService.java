/*
 * Backs the end-of-use screen: it shows the trip's fee lines in a grid and starts or finishes
 * charging at a pile. Both charging calls build the same ChargeStartRequest from the given pile
 * and gun plus the carId field. They differ only in endpoint, so carId must be set before either
 * call is used.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.widget.GridView;

import com.fenrovex.rentcarall.adapter.CarOverFeeContentAdapter;
import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.time.car.ChargeStartRequest;
import com.fenrovex.rentcarall.api.vo.time.car.TravelReportItem;
import com.fenrovex.rentcarall.util.OnOverListener;

/**
 * 用车结束Service类
 */

public class CarUseEndService extends BaseService {
    private static final String TAG = CarUseEndService.class.getSimpleName();
    /**
     * Must be assigned before iniFeeContent, which does nothing while this field is null.
     */
    public TravelReportItem travelReportItem;
    public Long carId;
    public CarUseEndService(Activity activity) {
        super(activity);
    }

    /**
     * 显示费用内容列表
     * @param gvFeeContent
     */
    public void iniFeeContent(GridView gvFeeContent){
        if (travelReportItem!= null && gvFeeContent!=null && travelReportItem.getFeeContents() != null) {
            CarOverFeeContentAdapter adapter = new CarOverFeeContentAdapter(selfActivity,travelReportItem.getFeeContents());
            gvFeeContent.setAdapter(adapter);
        }
    }

    /**
     * 充电启动
     *
     * @param pile         桩号
     * @param gun          枪号
     * @param onOverListener
     */
    public void chargStart(String pile, Long gun, OnOverListener<BaseResponse> onOverListener) {
        ChargeStartRequest request = new ChargeStartRequest();
        // carId comes from the field, not from a parameter, and a null value is passed to the
        // request unchanged.
        request.setCarId(carId);
        request.setGun(gun);
        request.setPile(pile);
        sendHttpMess(InterfaceApi.url_time_chargStart, request, BaseResponse.class, onOverListener, true);
    }

    /**
     * 充电完成
     * @param pile           桩号
     * @param gun            枪号
     * @param onOverListener
     */
    public void chargOver(String pile, Long gun, OnOverListener<BaseResponse> onOverListener) {
        ChargeStartRequest request = new ChargeStartRequest();
        request.setCarId(carId);
        request.setGun(gun);
        request.setPile(pile);
        sendHttpMess(InterfaceApi.url_time_chargOver, request, BaseResponse.class, onOverListener, true);
    }
}
