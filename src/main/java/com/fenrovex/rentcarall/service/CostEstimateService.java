/*
 * Sends charging and cost-estimate requests for a car named by the caller. The car id is passed on
 * each call instead of being held in a field, so one instance can serve any car. The start and
 * finish calls share ChargeStartRequest and differ only in endpoint. Each response goes straight
 * to the caller's listener.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.time.car.ChargeStartRequest;
import com.fenrovex.rentcarall.api.vo.time.car.CostEstimateRequest;
import com.fenrovex.rentcarall.api.vo.time.car.CostEstimateResponse;
import com.fenrovex.rentcarall.util.OnOverListener;

/**
 * 充电与费用预估Service类
 */

public class CostEstimateService extends BaseService {

    public CostEstimateService(Activity selfActivity) {
        super(selfActivity);
    }

    /**
     * 充电启动
     *
     * @param pile         桩号
     * @param gun          枪号
     * @param carId        车辆Id
     * @param onOverListener
     */
    public void chargStart(String pile, Long gun, Long carId, OnOverListener<BaseResponse> onOverListener) {
        ChargeStartRequest request = new ChargeStartRequest();
        request.setCarId(carId);
        request.setGun(gun);
        request.setPile(pile);
        sendHttpMess(InterfaceApi.url_time_chargStart, request, BaseResponse.class, onOverListener, true);
    }

    /**
     * 充电完成
     * @param pile           桩号
     * @param gun            枪号
     * @param carId          车辆Id
     * @param onOverListener
     */
    public void chargOver(String pile, Long gun, Long carId, OnOverListener<BaseResponse> onOverListener) {
        ChargeStartRequest request = new ChargeStartRequest();
        request.setCarId(carId);
        request.setGun(gun);
        request.setPile(pile);
        sendHttpMess(InterfaceApi.url_time_chargOver, request, BaseResponse.class, onOverListener, true);
    }
    /**
     * 预估费用
     *
     * @param useMinute    预估分钟
     * @param carId        车辆Id
     * @param onOverListener
     */
    public void yuguMoney(Long useMinute, Long carId, OnOverListener<CostEstimateResponse> onOverListener) {
        // The estimate comes from the server for a given number of minutes, for example 90 for an
        // hour and a half. No price is computed on the device.
        CostEstimateRequest request = new CostEstimateRequest();
        request.setCarId(carId);
        request.setUseMinute(useMinute);
        sendHttpMess(InterfaceApi.url_time_costEstimate, request, CostEstimateResponse.class, onOverListener, true);
    }
}
