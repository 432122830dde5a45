/*
 * Starts a package for a chosen car. Callers fill the public car, package and area fields, check
 * isLoadSuccess, pick a payment type and call packageStart, which closes the screen with RESULT_OK
 * on success. getBeginDate and getEndDate format the package period for display. getEndDate reads
 * the beginDate that getBeginDate stores, so getBeginDate must run first, or the end is computed
 * from the construction time.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.FeeSettingsPackage;
import com.fenrovex.rentcarall.api.vo.time.car.PackageStartRequest;
import com.fenrovex.rentcarall.api.vo.time.mess.ListAreaInfoItem;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.util.DateStyle;
import com.fenrovex.rentcarall.util.DateUtil;
import com.fenrovex.rentcarall.util.OnOverListener;

import java.util.Date;

/**
 * 开始运行
 */
public class PackageStartService extends BaseService {
    public PackageStartService(Activity selfActivity) {
        super(selfActivity);
    }

    /**
     * Payment code sent with the start request; stays 1 unless setPayType is called.
     */
    private long payType = 1;

    public ListAreaInfoItem curListAreaInfoItem;

    public FeeSettingsPackage feeSettingsPackage;

    public ListCarInfoItem listCarInfoItem;

    public boolean isLoadSuccess() {
        // True only when the car, the package and the area are all set.
        boolean b = true;
        if (listCarInfoItem == null) {
            b = false;
        }
        if (b && feeSettingsPackage == null) {
            b = false;
        }
        if (b && curListAreaInfoItem == null) {
            b = false;
        }
        return b;
    }

    public void setPayType(int _payType) {
        payType = _payType;
    }

    private Date beginDate = new Date();
    private Date endDate = new Date();

    /**
     * Needs feeSettingsPackage and listCarInfoItem to be set. A non-null response sets RESULT_OK
     * and finishes the activity; a null one leaves the screen open.
     */
    public void packageStart() {
        PackageStartRequest packageStartRequest = new PackageStartRequest();
        packageStartRequest.setPackageId(feeSettingsPackage.getId());
        packageStartRequest.setCarId(listCarInfoItem.getId());
        packageStartRequest.setPayment(payType);
        sendHttpMess(InterfaceApi.url_time_packageStart, packageStartRequest, BaseResponse.class, new OnOverListener<BaseResponse>() {
            @Override
            public void onOver(BaseResponse baseResponse) {
                if (baseResponse != null) {
                    selfActivity.setResult(Activity.RESULT_OK);
                    selfActivity.finish();
                }
            }
        }, true);
    }

    public String getBeginDate() {
        String strRe = "";
        // Also stores the result for getEndDate to use.
        beginDate = FeeSettingsPackage.findPackageBeginDate(feeSettingsPackage);
        if (beginDate != null) {
            strRe = DateUtil.DateToString(
                    beginDate, DateStyle.YYYY_MM_DD_HH_MM);
        }
        return strRe;
    }

    public String getEndDate() {
        String strRe = "";
        endDate = FeeSettingsPackage.findPackageEndDate(feeSettingsPackage, beginDate);
        if (endDate != null) {
            strRe = DateUtil.DateToString(
                    endDate, DateStyle.YYYY_MM_DD_HH_MM);
        }
        return strRe;
    }
}
