/*
 * Checks and uploads the real-name and driving-licence data for a registration step.
 * registerUploadDriving checks the name and ID number and attaches licence photos when
 * isUploadDriverImg says the user may rent cars. It then sends everything with its files through
 * the inherited sendHttpMessAndFile. isApproved tells whether the user's card state is the normal
 * one.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.text.TextUtils;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.time.login.RegisterUploadDrivingRequest;
import com.fenrovex.rentcarall.api.vo.time.login.RegisterUploadDrivingResponse;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册流程3业务服务
 */

public class RegisterGuide3Service extends BaseService {
    public RegisterGuide3Service(Activity _selfActivity) {
        super(_selfActivity);
    }

    public long loadType = 1L;

    /**
     * True only when the inherited loginUser's allowCar equals Constant.VALUE_DB_TRUE.
     */
    public boolean isUploadDriverImg() {
        boolean bRe = false;
        if (loginUser.getAllowCar() != null && Constant.VALUE_DB_TRUE.equals(loginUser.getAllowCar())) {
            bRe = true;
        }
        return bRe;
    }

    /**
     * Each failed check shows a toast and returns without sending; checks run in the order name,
     * ID number, photos.
     */
    public void registerUploadDriving(RegisterUploadDrivingRequest request, OnOverListener<RegisterUploadDrivingResponse> onOverListener) {
        if (TextUtils.isEmpty(request.getcName())) {
            UIUtil.showToast(selfActivity, "请录入您的真实姓名");
            return;
        } else if (TextUtils.isEmpty(request.getIdentifyCardNo())) {
            UIUtil.showToast(selfActivity, "请录入您的身份证号码");
            return;
        } else {
            // Parallel lists: each path sits at the same index as its form field name, files1 or
            // files2.
            List<String> filePath = new ArrayList<String>();
            List<String> fileParaName = new ArrayList<String>();
            if (isUploadDriverImg()) {
                if (!TextUtils.isEmpty(request.getDrivingImgFileName1())) {
                    filePath.add(request.getDrivingImgFileName1());
                    fileParaName.add("files1");
                }
                if (!TextUtils.isEmpty(request.getDrivingImgFileName2())) {
                    filePath.add(request.getDrivingImgFileName2());
                    fileParaName.add("files2");
                }
                // Photos are required only for car-enabled users; other users are sent with both
                // lists empty.
                if (fileParaName.size() < 1) {
                    UIUtil.showToast(selfActivity, "请先进行拍照");
                    return;
                }
            }
            sendHttpMessAndFile(InterfaceApi.url_time_registerUploadDriving, request, RegisterUploadDrivingResponse.class,
                    onOverListener, "fileNames", fileParaName, filePath);

        }
    }

    /**
     * True only when loginUser exists and its card state is exactly the string 正常.
     */
    public boolean isApproved() {
        boolean bRe = false;
        if (loginUser != null && !TextUtils.isEmpty(loginUser.getCardState()) && "正常".equals(loginUser.getCardState())) {
            bRe = true;
        }
        return bRe;
    }
}
