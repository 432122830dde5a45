/*
 * Drives the in-rental car screen by sending horn, cancel, return-check, payment, temporary-stop
 * and return-preparation requests through BaseService.sendHttpMess, and keeps a trip report on
 * screen by polling. The caller sets listCarInfoItem, hands over the report views with
 * iniTravelReportView, then calls travelReport once. Each call re-posts itself on
 * travelReportHandler, and each non-null response is stored in travelReport and drawn by
 * showTravelReport. onDestroy removes the pending post and nulls the handler, which stops the
 * loop. Horn use is throttled with a counter and a window start date held only in this object.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.time.car.OrderCancelRequest;
import com.fenrovex.rentcarall.api.vo.time.car.OrderCancelResponse;
import com.fenrovex.rentcarall.api.vo.time.car.OverRequest;
import com.fenrovex.rentcarall.api.vo.time.car.OverResponse;
import com.fenrovex.rentcarall.api.vo.time.car.PayRequest;
import com.fenrovex.rentcarall.api.vo.time.car.PayResponse;
import com.fenrovex.rentcarall.api.vo.time.car.SendHonkingRequest;
import com.fenrovex.rentcarall.api.vo.time.car.SendHonkingResponse;
import com.fenrovex.rentcarall.api.vo.time.car.TravelReportRequest;
import com.fenrovex.rentcarall.api.vo.time.car.TravelReportResponse;
import com.fenrovex.rentcarall.api.vo.time.car.ValidOrderRequest;
import com.fenrovex.rentcarall.api.vo.time.car.ValidOrderResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.DateUtil;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.baidu.BaiduUtils;
import com.fenrovex.rentcarall.util.business.CarUtil;

import java.util.Date;

/**
 * 汽车操作Service类（与汽车马上操作相关）
 */

public class CarOperationService extends BaseService {
    private static final String TAG = CarOperationService.class.getSimpleName();
    public static final String VALUE_COMMAND_START = "启动";
    public static final String VALUE_COMMAND_TEMP = "临停";
    public static final String VALUE_COMMAND_OVER = "还车";
    public long loadType = 1L;
    /**
     * 行驶状态刷新时间间隔
     */
    private final static int querySpace = 60 * 1000;
    /**
     * Car the screen acts on. sendHonking reads it without a null check, so it must be set before
     * the horn is used, while travelReport and loadBaiduNavigation skip their work when it is
     * null.
     */
    public ListCarInfoItem listCarInfoItem;
    /**
     * These are the targets of showTravelReport. Only electricity is null-checked there, so
     * iniTravelReportView must run before the first report response arrives.
     */
    private TextView amount,rentTime,xhmile,kwh;
    private ImageView electricity;
    private Handler travelReportHandler = new Handler();
    /**
     * 当前鸣笛次数
     */
    private int curHonkingCount = 0 ;
    /**
     * 鸣笛第一次请求时间
     */
    private Date sendHonkingFistDate;
    private TravelReportResponse travelReport;
    public String lastCommand = "";
    public CarOperationService(Activity activity) {
        super(activity);
    }
    /**
     * 鸣笛(规则：鸣笛要一个小时之内不能超过5次)
     */
    public void sendHonking(){
        // The window opens on the first horn press, not when the object is built.
        if (sendHonkingFistDate == null){
            sendHonkingFistDate = new Date();
        }
        Date curDate = new Date();
        // Once the DateUtil.getIntervalMinutes result exceeds
        // Constant.SEND_HONKING_FIST_DATE_CYCLE, a new window starts now and the count is cleared.
        if (DateUtil.getIntervalMinutes(curDate,sendHonkingFistDate) > Constant.SEND_HONKING_FIST_DATE_CYCLE){
            sendHonkingFistDate = new Date();
            curHonkingCount = 0;
        }
        // Within one window at most Constant.SEND_HONKING_COUNT_MAX counted presses go out, and
        // further presses only show a toast until the window rolls over.
        if (curHonkingCount < Constant.SEND_HONKING_COUNT_MAX) {
            SendHonkingRequest request = new SendHonkingRequest();
            request.setTerminal(listCarInfoItem.getTerminal());
            sendHttpMess(InterfaceApi.url_time_sendHonking, request, SendHonkingResponse.class, new OnOverListener<SendHonkingResponse>() {
                @Override
                public void onOver(SendHonkingResponse sendHonkingResponse) {
                    if (sendHonkingResponse != null) {
                        // Only a non-null response counts, so a failed request does not use up the
                        // allowance.
                        curHonkingCount++;
                    }
                }
            }, true);
        } else {
            UIUtil.showToast(selfActivity, "鸣笛次数过于频繁，请稍后再试");
        }
    }

    public void iniTravelReportView(TextView amount,TextView rentTime,TextView xhmile,TextView kwh,ImageView electricity){
        this.amount = amount;
        this.rentTime = rentTime;
        this.xhmile = xhmile;
        this.kwh = kwh;
        this.electricity = electricity;
    }
    /**
     * This is a self-rescheduling poll. Every call posts travelReportRunnable again after querySpace (60
     * s), even when no request was sent because the terminal is missing. Polling therefore runs
     * until onDestroy.
     */
    public void travelReport(){
        // With no car or no terminal, no request goes out, but the next poll is still scheduled
        // below.
        if (listCarInfoItem != null && !TextUtils.isEmpty(listCarInfoItem.getTerminal())) {
            TravelReportRequest request = new TravelReportRequest();
            request.setTerminal(listCarInfoItem.getTerminal());
            // The last argument is false here, while the user-triggered calls in this class pass
            // true.
            sendHttpMess(InterfaceApi.url_time_travelReport, request, TravelReportResponse.class, new OnOverListener<TravelReportResponse>() {
                @Override
                public void onOver(TravelReportResponse travelReportResponse) {
                    if (travelReportResponse != null) {
                        // The latest non-null report replaces the previous one. A null response
                        // leaves the last drawn values on screen.
                        travelReport = travelReportResponse;
                        showTravelReport();
                    }
                }
            }, false);
        }
        // travelReportHandler is null after onDestroy, which ends the polling loop.
        if (travelReportHandler != null){
            travelReportHandler.postDelayed(travelReportRunnable, querySpace);
        }
    }
    /**
     * Wraps each scheduled poll. An exception is only logged, and if it is thrown before
     * travelReport re-posts, no further poll is scheduled.
     */
    private Runnable travelReportRunnable = new Runnable() {
        public void run() {
            try{
                travelReport();
            } catch (Exception e) {
                Log.e(TAG, "travelReportRunnable error" + e.toString());
            }
        }

    };
    private void showTravelReport(){
        // A report without data leaves the views unchanged.
        if (travelReport!= null && travelReport.getData()!= null) {
            amount.setText("￥" + travelReport.getData().getMoney());
            // Lease time is split into hours and remaining minutes. For example, 135 gives 2 and
            // 15, shown as 2小时15分钟. 45 gives 0 hours, so the hour part is left out and 45分钟 is
            // shown.
            Long hour = travelReport.getData().getLeaseTime()/60;
            String leaseTimeCaption = "";
            if (hour > 0){
                leaseTimeCaption = hour +"小时";
            }
            Long minute = travelReport.getData().getLeaseTime()%60;
            leaseTimeCaption += minute+"分钟";
            rentTime.setText(leaseTimeCaption);
            // A missing mileage clears the text instead of showing null.
            String _xhmile = "";
            if (travelReport.getData().getXhmile() != null) {
                _xhmile = String.valueOf(travelReport.getData().getXhmile());
            }
            xhmile.setText(_xhmile);
            String _kwh = "";
            if (travelReport.getData().getUseKwh() != null) {
                _kwh = String.valueOf(travelReport.getData().getUseKwh());
            }
            // The unit is appended even when usage is missing, so the view then reads only KWH.
            _kwh += "KWH";
            kwh.setText(_kwh);
            if (electricity != null && travelReport.getData().getElectricity() != null) {
                // The charge level is truncated to a whole number by longValue before CarUtil maps
                // it to a battery image.
                electricity.setImageResource(CarUtil.getEleImgResourceByDouble(travelReport.getData().getElectricity().longValue()));
            }
        }
    }
    /**
     * 快速取消订单
     */
    public void orderCancelFast() {
        // Nothing is sent unless the user confirms in this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(selfActivity);
        builder.setMessage("您确定要取消用车辆吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // No fields are set on the cancel request here. Only a non-null response closes
                // the activity, so on failure the user stays on this screen.
                OrderCancelRequest request = new OrderCancelRequest();
                sendHttpMess(InterfaceApi.url_time_orderCancelFast, request, OrderCancelResponse.class, new OnOverListener<OrderCancelResponse>() {
                    @Override
                    public void onOver(OrderCancelResponse orderCancelResponse) {
                        if (orderCancelResponse != null) {
                            selfActivity.finish();
                        }
                    }
                }, true);
            }
        });
        builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * 还车验证
     * @param onOverListener
     */
    public void validOrder(OnOverListener<ValidOrderResponse> onOverListener) {
        // validOrder, pay, tempStopStart and overReady each send a fresh request object to their
        // own endpoint and pass the caller's listener straight through. The caller therefore
        // handles each response and any order among these calls.
        ValidOrderRequest request = new ValidOrderRequest();
        sendHttpMess(InterfaceApi.url_time_validOrder, request, ValidOrderResponse.class, onOverListener, true);
    }
    /**
     * 支付
     * @param onOverListener
     */
    public void pay(OnOverListener<PayResponse> onOverListener) {
        PayRequest request = new PayRequest();
        sendHttpMess(InterfaceApi.url_time_pay, request, PayResponse.class, onOverListener, true);
    }
    /**
     * 临停启动
     * @param onOverListener
     */
    public void tempStopStart(OnOverListener<BaseResponse> onOverListener) {
        BaseRequest request = new BaseRequest();
        sendHttpMess(InterfaceApi.url_time_tempStopStart, request, BaseResponse.class, onOverListener, true);
    }
    /**
     * 还车准备
     * @param onOverListener
     */
    public void overReady(OnOverListener<OverResponse> onOverListener) {
        OverRequest request = new OverRequest();
        sendHttpMess(InterfaceApi.url_time_overReady, request, OverResponse.class, onOverListener, true);
    }
    @Override
    public void onDestroy(){
        try {
            // Removing the pending post stops the next poll. Nulling the handler also keeps a poll
            // that is already running from re-posting, because travelReport checks for null before
            // scheduling.
            if (travelReportHandler != null){
                travelReportHandler.removeCallbacks(travelReportRunnable);
                travelReportHandler = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "onDestroy error:" + e.toString());
        }

        super.onDestroy();
    }
    public void loadBaiduNavigation() {
        // manLatLng comes from BaseService. Without it, or without a car, no navigation starts.
        if (listCarInfoItem != null && manLatLng != null) {
            try {
                // The car's coordinates arrive as strings. A missing or malformed value throws,
                // the error is logged below, and navigation is skipped.
                Double lat = Double.parseDouble(listCarInfoItem.getLat());
                Double lng = Double.parseDouble(listCarInfoItem.getLng());
                LatLng toLatLng = new LatLng(lat, lng);
                BaiduUtils.loadBaiduNavigation(manLatLng, toLatLng, selfActivity);
            } catch (Exception e) {
                Log.e(TAG, "loadBaiduNavigation error:" + e.toString());
            }
        }
    }
}
