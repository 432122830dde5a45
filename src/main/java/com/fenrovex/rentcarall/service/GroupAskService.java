/*
 * Builds and submits a group vehicle-use request for the cached vehicle. iniData fills in a
 * default request only when none exists yet: one car, no driver, ask type 1, begin now, end at the
 * time DateUtil.getDayEndTime gives for that begin date, and one car entry that links the
 * vehicle's car to the current user as driver. saveUseAsk then writes the user's content and type,
 * validates, and posts the whole request. On a non-null response it opens GroupOperationActivity
 * with the saved ask and vehicle and closes the current screen. iniData must run before
 * saveUseAsk, because saveUseAsk reads the ask without a null check.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fenrovex.rentcarall.activity.GroupOperationActivity;
import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcUseAsk;
import com.fenrovex.rentcarall.api.vo.event.GcUseAskCar;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;
import com.fenrovex.rentcarall.api.vo.group.gcm.GcUseAskVO;
import com.fenrovex.rentcarall.api.vo.group.gcm.SaveUseAskRequest;
import com.fenrovex.rentcarall.util.DateUtil;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import java.util.ArrayList;
import java.util.Date;

public class GroupAskService extends BaseService {

    private static final String TAG= GroupAskService.class.getSimpleName();

    public GroupAskService(Activity selfActivity){
        super(selfActivity);
    }

    public SaveUseAskRequest saveUseAskRequest;

    public VehicleCacheVO vehicle;

    /**
     * When no ask exists yet, vehicle must already be set, since its car id is read for the single
     * car entry. If an ask is already present, nothing is touched, so values set earlier survive
     * repeated calls.
     */
    public void iniData(){
        if(saveUseAskRequest==null){
            saveUseAskRequest=new SaveUseAskRequest();
        }
        if(saveUseAskRequest.getGcUseAsk()==null){
            GcUseAskVO gcUseAskVO=new GcUseAskVO(new GcUseAsk());
            gcUseAskVO.setGcId(gcUser.getGcId());
            gcUseAskVO.setCarCount(1L);
            gcUseAskVO.setNeedDriver(0L);
            gcUseAskVO.setAskType(1L);
            gcUseAskVO.setBeginDate(new Date());
            gcUseAskVO.setEndDate(DateUtil.getDayEndTime(gcUseAskVO.getBeginDate()));
            if(saveUseAskRequest.getGcUseAskCars()==null){
                saveUseAskRequest.setGcUseAskCars(new ArrayList<GcUseAskCar>());
            }
            // Clearing first leaves exactly one car entry, even if the caller had preset a list.
            saveUseAskRequest.getGcUseAskCars().clear();
            GcUseAskCar gcUseAskCar=new GcUseAskCar();
            gcUseAskCar.setCarId(vehicle.getCar().getId());
            gcUseAskCar.setDriverId(userId);
            saveUseAskRequest.getGcUseAskCars().add(gcUseAskCar);
            saveUseAskRequest.setGcUseAsk(gcUseAskVO);
            Log.w(TAG, "saveUseAskRequest.setGcUseAsk(gcUseAskVO);");
        }
    }

    /**
     * The flag maps to the stored type: true gives 1 and false gives 2. Content and type are
     * written before validation, so they stay on the request even when validation fails.
     */
    public void saveUseAsk(String askContent,boolean isAskType) {
        saveUseAskRequest.getGcUseAsk().setAskContent(askContent);
        saveUseAskRequest.getGcUseAsk().setAskType(isAskType?1L:2L);
        // An empty result means the data is valid. Otherwise the message is shown and no request
        // is sent.
        String tipStr=verifySaveData();
        if(!TextUtils.isEmpty(tipStr)){
            UIUtil.showToast(selfActivity,tipStr);
            return;
        }
        // The ask is captured before the asynchronous call, so the callback passes the same object
        // that was submitted to the next screen.
        final GcUseAsk gcUseAsk=saveUseAskRequest.getGcUseAsk();
        sendHttpMess(InterfaceApi.url_saveUseAsk_gcd,
                saveUseAskRequest,
                BaseResponse.class,
                new OnOverListener<BaseResponse>() {
                    @Override
                    public void onOver(BaseResponse baseResponse) {
                        // A null response counts as failure. The user stays on this screen with
                        // the request intact.
                        if(baseResponse!=null){
                            UIUtil.showToast(selfActivity,"保存成功！");
                            refreshMain();
                            Intent intent=new Intent(selfActivity, GroupOperationActivity.class);
                            intent.putExtra("LOAD_GC_USEASK_PARA_NAME",gcUseAsk);
                            if(vehicle!=null){
                                intent.putExtra("LOAD_GC_VEHICLE_PARA_NAME",vehicle);
                            }
                            intent.putExtra("LOAD_TYPE_PARA_NAME",1L);
                            selfActivity.startActivity(intent);
                            selfActivity.finish();
                        }
                    }
                },true);
    }

    /**
     * Runs the checks in order and returns the first failing message, or "" when all pass. The end
     * must be strictly after now and strictly after the begin date. For example, begin 09:00 and
     * end 09:00 gives compareTo 0, which is >= 0, so the request is rejected.
     */
    private String verifySaveData(){
        String result="";
        if(saveUseAskRequest==null){
           return "数据异常";
        }
        if(saveUseAskRequest.getGcUseAsk()==null) {
            return "数据异常";
        }
        if(saveUseAskRequest.getGcUseAsk().getBeginDate()== null) {
            return "请选择开始时间";
        }
        if(saveUseAskRequest.getGcUseAsk().getEndDate()== null){
            return "请选择结束时间";
        }
        Date curDate=new Date();
        int compNum=curDate.compareTo(saveUseAskRequest.getGcUseAsk().getEndDate());
        if(compNum>=0){
           return "结束时间要大于当前时间";
        }
        compNum=saveUseAskRequest.getGcUseAsk().getBeginDate().compareTo(saveUseAskRequest.getGcUseAsk().getEndDate());
        if(compNum>=0){
            return "结束时间要大于开始时间";
        }
        if(saveUseAskRequest.getGcUseAsk().getAskType()==null) {
            return "请选择用车类型";
        }
        return result;
    }
}
