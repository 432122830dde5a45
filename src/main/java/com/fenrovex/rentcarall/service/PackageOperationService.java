/*
 * Runs the screen for a package that is in use: it sends horn, finish-ready and travel-report
 * requests through the inherited sendHttpMess, formats the package start and end times, and starts
 * navigation to the car. Callers set the public listCarInfoItem and feeSettingsPackage, and
 * travel-report results go to setBeginDate, which both the end-date text and the start check read.
 * timerGetSystemMess polls server time every querySpace milliseconds until that time passes
 * beginDate. While waiting it writes a countdown into the captured TextView, and once the time
 * passes it reports 1 to the state listener. onDestroy cancels the polling.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.event.FeeSettingsPackage;
import com.fenrovex.rentcarall.api.vo.time.car.OverRequest;
import com.fenrovex.rentcarall.api.vo.time.car.OverResponse;
import com.fenrovex.rentcarall.api.vo.time.car.SendHonkingRequest;
import com.fenrovex.rentcarall.api.vo.time.car.SendHonkingResponse;
import com.fenrovex.rentcarall.api.vo.time.car.TravelReportRequest;
import com.fenrovex.rentcarall.api.vo.time.car.TravelReportResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.api.vo.time.mess.SystemDateRequest;
import com.fenrovex.rentcarall.api.vo.time.mess.SystemDateResponse;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.DateStyle;
import com.fenrovex.rentcarall.util.DateUtil;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.baidu.BaiduUtils;

import java.util.Date;

/**
 * 套餐中操作服务
 */
public class PackageOperationService extends BaseService {
    private static final String TAG = PackageOperationService.class.getSimpleName();

    public PackageOperationService(Activity selfActivity) {
        super(selfActivity);
    }

    /**
     * Honks counted in the current window; it rises only when a send returns a non-null response,
     * so failed sends do not use up the quota.
     */
    private int curHonkingCount = 0;
    /**
     * Start of the current honk window; null until the first sendHonking call sets it.
     */
    private Date sendHonkingFistDate;
    public ListCarInfoItem listCarInfoItem;
    public FeeSettingsPackage feeSettingsPackage;

    /**
     * Holds the construction time until setBeginDate parses a usable start time.
     */
    private Date beginDate = new Date();
    private Date endDate = new Date();

    /**
     * Allows at most 5 honks per window. The window starts at the first honk and restarts once
     * DateUtil reports more than 60 minutes since then. Example: five successful honks in the
     * first 10 minutes block the sixth at minute 30 with a toast. At minute 61 the count resets.
     * listCarInfoItem must be set first.
     */
    public void sendHonking() {
        if (sendHonkingFistDate == null) {
            sendHonkingFistDate = new Date();
        }
        Date curDate = new Date();
        // Resets the window once more than SEND_HONKING_FIST_DATE_CYCLE minutes have passed since
        // it opened, so the quota check below then sees a count of 0.
        if (DateUtil.getIntervalMinutes(curDate, sendHonkingFistDate) > Constant.SEND_HONKING_FIST_DATE_CYCLE) {
            sendHonkingFistDate = new Date();
            curHonkingCount = 0;
        }
        if (curHonkingCount < Constant.SEND_HONKING_COUNT_MAX) {
            SendHonkingRequest sendHonkingRequest = new SendHonkingRequest();
            sendHonkingRequest.setTerminal(listCarInfoItem.getTerminal());
            sendHttpMess(InterfaceApi.url_time_sendHonking, sendHonkingRequest, SendHonkingResponse.class, new OnOverListener<SendHonkingResponse>() {
                @Override
                public void onOver(SendHonkingResponse sendHonkingResponse) {
                    if (sendHonkingResponse != null) {
                        curHonkingCount++;
                    }
                }
            }, true);
        } else {
            UIUtil.showToast(selfActivity, "鸣笛次数过于频繁，请稍后再试");
        }
    }

    /**
     * Sends an empty request and passes the response unchanged to the caller's listener.
     */
    public void overReady(OnOverListener<OverResponse> onOverListener) {
        OverRequest overRequest = new OverRequest();
        sendHttpMess(InterfaceApi.url_time_overReady, overRequest, OverResponse.class,
                onOverListener, true);
    }

    /**
     * Returns an empty string when beginDate is null.
     */
    public String getBeginDate() {
        String strRe = "";
        if (beginDate != null) {
            strRe = DateUtil.DateToString(
                    beginDate, DateStyle.YYYY_MM_DD_HH_MM);
        }
        return strRe;
    }

    public void setBeginDate(TravelReportResponse travelReportResponse) {
        // The start time must be longer than 15 characters; a null or shorter value leaves
        // beginDate unchanged, so it keeps its earlier value or the construction time.
        if (travelReportResponse != null && travelReportResponse.getData() != null
                && travelReportResponse.getData().getStartTime() != null
                && travelReportResponse.getData().getStartTime().length() > 15) {
            beginDate = DateUtil.StringToDate(
                    travelReportResponse.getData().getStartTime(), DateStyle.YYYY_MM_DD_HH_MM);
        }
    }

    public String getEndDate() {
        String strRe = "";
        // endDate is recomputed from the package and the current beginDate on every call, so a
        // later setBeginDate changes the result; no end date gives an empty string.
        endDate = FeeSettingsPackage.findPackageEndDate(feeSettingsPackage, beginDate);
        if (endDate != null) {
            strRe = DateUtil.DateToString(
                    endDate, DateStyle.YYYY_MM_DD_HH_MM);
        }
        return strRe;
    }

    public boolean isLoadSuccess() {
        // True only when both the car and the package have been set.
        boolean b = true;
        if (listCarInfoItem == null) {
            b = false;
        }
        if (b && feeSettingsPackage == null) {
            b = false;
        }
        return b;
    }

    /**
     * Countdown label, captured by the first timerGetSystemMess call that passes a non-null view.
     */
    private TextView timerMess;

    /**
     * True once server time is strictly after beginDate. Otherwise, if both dates and a label
     * exist, it writes the remaining time, cut down to whole minutes, into the label. Example:
     * begin 10:00 and server 08:35 give 85 minutes, shown as 1 hour and 25 minutes; at 40 minutes
     * the hour part is dropped. Equal times take the countdown branch and show 0 minutes.
     */
    public boolean isTimeSuccess() {
        boolean bRe = false;
        if (beginDate != null && systemDate != null
                && systemDate.getTime() > beginDate.getTime()) {
            bRe = true;
        } else if (beginDate != null && systemDate != null && timerMess != null) {
            long minuteCount = (beginDate.getTime() - systemDate.getTime()) / 60000;
            long hCount = minuteCount / 60;
            long mCount = minuteCount % 60;
            String mess = "距离套餐生效还有";
            if (hCount > 0L) {
                mess += String.valueOf(hCount) + "小时";
            }
            mess += String.valueOf(mCount) + "分钟";
            timerMess.setText(mess);
        }
        return bRe;
    }

    /**
     * Last server time received; null until the first system-date response, so isTimeSuccess stays
     * false until then.
     */
    private Date systemDate = null;

    //定时查询
    private static final int querySpace = 60000;
    /**
     * Reposts timerRunnable; stopTimerHandler sets it to null, which ends all later rescheduling
     * on this instance.
     */
    private Handler timerHandler = new Handler();
    /**
     * Each tick passes null, so the label captured earlier is kept; exceptions are logged so they
     * do not leave the handler.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                timerGetSystemMess(null);
            } catch (Exception e) {
                Log.e(TAG, "timerRunnable error" + e.toString());
            }
        }
    };

    /**
     * Receives 1 when the package start time has been reached.
     */
    private OnOverListener<Integer> onStateChangeListener;

    public void setOnStateChangeListener(OnOverListener<Integer> onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * If the package has not started yet, this requests server time and schedules itself again
     * after querySpace ms, which is 60 seconds. If it has already started, it notifies at once and
     * sends no request.
     */
    public void timerGetSystemMess(TextView _timerMess) {
        if (_timerMess != null && timerMess == null) {
            timerMess = _timerMess;
        }
        if (!isTimeSuccess()) {
            SystemDateRequest systemDateRequest = new SystemDateRequest();
            sendHttpMess(InterfaceApi.url_time_systemDate, systemDateRequest, SystemDateResponse.class, new OnOverListener<SystemDateResponse>() {
                @Override
                public void onOver(SystemDateResponse systemDateResponse) {
                    // When the new server time passes beginDate, the pending tick is cancelled and
                    // the listener is told; otherwise the tick posted below keeps polling.
                    if (systemDateResponse != null && systemDateResponse.getLongDate() != null) {
                        systemDate = new Date(systemDateResponse.getLongDate());
                        if (isTimeSuccess()) {
                            stopTimerHandler();
                            if (onStateChangeListener != null) {
                                onStateChangeListener.onOver(1);
                            }
                        }
                    }
                }
            }, false);
            // The tick is posted whether the request succeeds or not, so polling goes on after
            // failures; the null check skips it once the timer has been stopped.
            if (timerHandler != null) {
                timerHandler.postDelayed(timerRunnable, querySpace);
            }
        } else {
            if (onStateChangeListener != null) {
                onStateChangeListener.onOver(1);
            }
        }
    }

    private void stopTimerHandler() {
        try {
            if (timerHandler != null) {
                // The queued runnable is removed before the handler is dropped; dropping the
                // reference alone would leave the queued tick to run.
                timerHandler.removeCallbacks(timerRunnable);
                timerHandler = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // Stops polling before the base teardown so no further tick is queued.
        stopTimerHandler();
        super.onDestroy();
    }

    /**
     * Sends an empty request and passes the response unchanged to the caller's listener.
     */
    public void travelReport(OnOverListener<TravelReportResponse> onOverListener) {
        TravelReportRequest travelReportRequest = new TravelReportRequest();
        sendHttpMess(InterfaceApi.url_time_travelReport, travelReportRequest, TravelReportResponse.class,
                onOverListener, true);
    }

    public void loadBaiduNavigation() {
        // Does nothing unless both the car and the inherited manLatLng are set; a car latitude or
        // longitude that fails to parse is logged and no navigation starts.
        if (listCarInfoItem != null && manLatLng != null) {
            try {
                Double lat = Double.parseDouble(listCarInfoItem.getLat());
                Double lng = Double.parseDouble(listCarInfoItem.getLng());
                LatLng toLatLng = new LatLng(lat, lng);
                BaiduUtils.loadBaiduNavigation(manLatLng, toLatLng, this.selfActivity);
            } catch (Exception e) {
                Log.e(TAG, "loadBaiduNavigation error:" + e.toString());
            }
        }
    }
}
