/*
 * Drives the screen shown after a group vehicle-use request, first waiting for approval and then
 * acting on the assigned vehicle. While loadType is 1, timerGetUserUseMess queries the user's use
 * state and reschedules itself every 60 seconds on a Handler. getUserUseMess reacts to the state.
 * State 22 with a vehicle stores the vehicle, switches loadType to 2, notifies the state listener
 * and stops polling. State 23 keeps polling, and any other state closes the screen. Once a vehicle
 * is known, sendHonking, returnCar and loadBaiduNavigation act on it. onDestroy stops the timer so
 * no poll outlives the screen.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcUseAsk;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;
import com.fenrovex.rentcarall.api.vo.group.gcd.ReturnCarResponse;
import com.fenrovex.rentcarall.api.vo.group.gcm.DeleteByIdRequest;
import com.fenrovex.rentcarall.api.vo.time.car.SendHonkingRequest;
import com.fenrovex.rentcarall.api.vo.time.car.SendHonkingResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.GetUserUseMessResponse;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.DateUtil;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.baidu.BaiduUtils;

import java.util.Date;

public class GroupOperationService extends BaseService {

    private static final String TAG= GroupOperationService.class.getSimpleName();

    public GroupOperationService(Activity selfActivity){
        super(selfActivity);
    }

    /**
     * 1 means waiting for approval, so polling runs. 2 means a vehicle is assigned, and
     * getUserUseMess sets it.
     */
    public long loadType=1L;

    public GcUseAsk gcUseAsk;

    public VehicleCacheVO vehicleCacheVO;

    /**
     * Called once, with the full response, when the state turns into group use with a vehicle.
     */
    private OnOverListener<GetUserUseMessResponse>  onStateChangeListener;

    /**
     * Start of the current honking window. It is set on the first honk and reset when the window
     * expires.
     */
    private Date sendHonkingFistDate;

    private Handler timerHandler=new Handler();

    /**
     * Counts only honks the server answered non-null within the current window.
     */
    private int curHonkingCount=0;

    /**
     * Poll interval in milliseconds (60 seconds).
     */
    private static final int querySpace=60000;

    public void setOnStateChangeListener(OnOverListener<GetUserUseMessResponse> onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * Rate-limits honking per window. If more than SEND_HONKING_FIST_DATE_CYCLE minutes have
     * passed since the window start, the window restarts at now with a count of 0. A request is
     * then sent only while the count is below SEND_HONKING_COUNT_MAX. Otherwise a toast asks the
     * user to wait. vehicleCacheVO must be set, since the terminal is read from its car.
     */
    public void sendHonking() {
        if(sendHonkingFistDate==null){
            sendHonkingFistDate=new Date();
        }
        Date curTime=new Date();
        if(DateUtil.getIntervalMinutes(curTime,sendHonkingFistDate)>Constant.SEND_HONKING_FIST_DATE_CYCLE){
            sendHonkingFistDate=new Date();
            curHonkingCount=0;
        }
        if(curHonkingCount<Constant.SEND_HONKING_COUNT_MAX){
            SendHonkingRequest sendHonkingRequest=new SendHonkingRequest();
            sendHonkingRequest.setTerminal(vehicleCacheVO.getCar().getTerminal());
            sendHttpMess(InterfaceApi.url_time_sendHonking,
                    sendHonkingRequest,
                    SendHonkingResponse.class,
                    new OnOverListener<SendHonkingResponse>() {
                        @Override
                        public void onOver(SendHonkingResponse sendHonkingResponse) {
                            if(sendHonkingResponse!=null){
                                curHonkingCount++;
                            }
                        }
                    },true);
        }else {
            UIUtil.showToast(selfActivity,"鸣笛次数过于频繁，请稍后再试");
        }
    }

    /**
     * Does nothing when there is no ask. Otherwise a confirmation dialog is shown. Only the
     * positive button sends the delete request by the ask's id, and only a non-null response
     * closes the screen.
     */
    public void deleteUseAsk() {
        if(gcUseAsk!=null){
            AlertDialog.Builder builder = new AlertDialog.Builder(selfActivity);
            builder.setMessage("您确定要取消用车辆申请吗?");
            builder.setTitle("提示");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DeleteByIdRequest deleteByIdRequest=new DeleteByIdRequest();
                    deleteByIdRequest.setId(gcUseAsk.getId());
                    sendHttpMess(InterfaceApi.url_deleteUseAsk_gcd,
                            deleteByIdRequest,
                            BaseResponse.class,
                            new OnOverListener<BaseResponse>() {
                                @Override
                                public void onOver(BaseResponse baseResponse) {
                                    if(baseResponse!=null){
                                        selfActivity.finish();
                                    }
                                }
                            },true);
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Sends no request body. The caller's listener gets the response directly, so any handling of
     * the result is up to the caller.
     */
    public void returnCar(OnOverListener<ReturnCarResponse> listener) {
        sendHttpMessNoJson(InterfaceApi.url_returnCar_gcd,
                ReturnCarResponse.class,
                listener,true);
    }

    /**
     * Polls only in state 1. Each run posts timerRunnable again, which calls back here, so the
     * chain repeats until stopTimerHandler removes it or loadType changes.
     */
    public void timerGetUserUseMess(){
        if(loadType== 1L){
            getUserUseMess();
            if(timerHandler!=null){
                timerHandler.postDelayed(timerRunnable,querySpace);
            }
        }
    }

    public void getUserUseMess(){
        BaseRequest baseRequest = new BaseRequest();
        sendHttpMess(InterfaceApi.url_time_getUserUseMess,
                baseRequest,
                GetUserUseMessResponse.class,
                new OnOverListener<GetUserUseMessResponse>() {
                    @Override
                    public void onOver(GetUserUseMessResponse getUserUseMessResponse) {
                        if(getUserUseMessResponse!=null){
                            // Group use with a vehicle ends the waiting phase. Group use without a
                            // vehicle is treated as an error and closes the screen.
                            if(getUserUseMessResponse.getLoadState().equals(GetUserUseMessResponse.VALUE_LOAD_STATE_22_GROUP_USE)) {
                                if (getUserUseMessResponse.getVehicle() != null) {
                                    vehicleCacheVO = getUserUseMessResponse.getVehicle();
                                    loadType = 2L;
                                    if(onStateChangeListener!=null){
                                        onStateChangeListener.onOver(getUserUseMessResponse);
                                    }
                                    // Polling stops here, so the listener fires at most once per
                                    // instance.
                                    stopTimerHandler();
                                } else {
                                    UIUtil.showToast(selfActivity, "获取用车信息异常，请重试");
                                    selfActivity.finish();
                                }
                            }else if(!getUserUseMessResponse.getLoadState().equals(GetUserUseMessResponse.VALUE_LOAD_STATE_23_GROUP_ASK)){
                                // state 23 keeps polling; any other state ends the screen
                                UIUtil.showToast(selfActivity,"用车申请被驳回");
                                selfActivity.finish();
                            }
                        }
                    }
                },false);
    }

    /**
     * The catch keeps an exception in one poll from escaping the Handler callback. Because the
     * reschedule is inside timerGetUserUseMess, a throw from getUserUseMess skips that reschedule.
     */
    private Runnable timerRunnable=new Runnable() {
        @Override
        public void run() {
            try {
                timerGetUserUseMess();
            } catch (Exception e) {
                Log.e(TAG,"timerRunnable error"+e.toString());
            }
        }
    };

    /**
     * Nulling the handler after removing the callback makes the stop permanent. Any later call to
     * timerGetUserUseMess fails the null check and schedules nothing.
     */
    private void stopTimerHandler(){
        try{
            if(timerHandler!=null){
                timerHandler.removeCallbacks(timerRunnable);
                timerHandler=null;
            }
        }catch (Exception e){
        }
    }

    /**
     * The timer is stopped before the base teardown, so no delayed poll runs on a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        stopTimerHandler();
        super.onDestroy();
    }

    /**
     * Needs both the vehicle and the user's position, and silently returns if either is missing.
     * The vehicle's latitude and longitude are strings. A value that fails to parse is caught and
     * logged, and no navigation starts.
     */
    public void loadBaiduNavigation(){
        if(vehicleCacheVO==null){
            return;
        }
        if(manLatLng==null){
            return;
        }
        try {
            Double endLat=Double.parseDouble(vehicleCacheVO.getPosition().getLat());
            Double endLng=Double.parseDouble(vehicleCacheVO.getPosition().getLng());
            LatLng endLatLng=new LatLng(endLat,endLng);
            BaiduUtils.loadBaiduNavigation(manLatLng,endLatLng,selfActivity);
        } catch (Exception e) {
            Log.e(TAG,"loadBaiduNavigation error:"+e.toString());
        }
    }


}
