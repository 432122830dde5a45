/*
 * Base class for screen-level services: each instance is bound to one Activity, while the static
 * fields hold session state for the whole process (tokens, the logged-in card, group-user data,
 * share and guide URLs) that every instance reads and writes. Server calls go through the three
 * send methods. Each posts form fields carrying the group token, parses the reply with a shared
 * Gson that is built on first use, and calls an OnOverListener with the parsed response on success
 * or with null otherwise. A login-timeout status opens LoadGuideActivity and broadcasts a close
 * action that finishes every screen whose service registered the close receiver. Owners must call
 * onDestroy to release the receiver registered at construction.
 */
package com.fenrovex.rentcarall.service;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.activity.LoadGuideActivity;
import com.fenrovex.rentcarall.activity.PayActivity;
import com.fenrovex.rentcarall.activity.UploadDriverActivity;
import com.fenrovex.rentcarall.activity.WebMessActivity;
import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcUser;
import com.fenrovex.rentcarall.api.vo.event.RechargeSettings;
import com.fenrovex.rentcarall.api.vo.group.gcd.GcReturnCarVO;
import com.fenrovex.rentcarall.api.vo.time.mess.CardInfoItem;
import com.fenrovex.rentcarall.api.vo.time.mess.GetCardInfoRequest;
import com.fenrovex.rentcarall.api.vo.time.mess.GetCardInfoResponse;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.FileUtil;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.WxUtil;
import com.fenrovex.view.CustomScannerActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 基础功能模块
 */
public class BaseService {

    private static final String TAG = BaseService.class.getSimpleName();

    /**
     * The Activity used as Context for dialogs, toasts, intents, broadcasts and receiver
     * registration. Methods such as refreshMain, isTourist and continueRegister use it without a
     * null check, so they need a non-null activity.
     */
    protected Activity selfActivity;
    /**
     * When true, the instance registers BroadcastReceiverClose so its activity can be finished by
     * broadcast. The flag is checked again in onReceive and onDestroy.
     */
    protected boolean isReceiverClose = true;

    private BroadcastReceiverClose broadcastReceiverClose;

    /**
     * Shared by all instances and created on first use by JsonToStr or StrToJson through newGson.
     * The field is public, so a Gson assigned from outside replaces the date handling everywhere.
     */
    public static Gson gson;

    //isReceiverClose：是否接收结束事件，默认接收
    public BaseService(Activity activity) {
        // Keeps the default isReceiverClose of true, so this screen closes when the close
        // broadcast arrives.
        createObject(activity);
    }

    public BaseService(Activity activity,boolean isReceiverClose) {
        // Assigned before createObject because registerClose reads the flag. Passing false skips
        // registration, so this activity survives sendBroadcastClose.
        this.isReceiverClose = isReceiverClose;
        createObject(activity);
    }

    private void createObject(Activity activity) {
        this.selfActivity = activity;
        // The guard in registerClose means a repeated call cannot register a second receiver for
        // the same instance.
        registerClose();
        iniDic();
    }

    public void onDestroy() {
        try {
            // Uses the same conditions as registration, so it unregisters only a receiver that was
            // actually registered. Exceptions, such as unregistering a receiver twice, are logged
            // instead of breaking teardown.
            if (isReceiverClose && broadcastReceiverClose != null && this.selfActivity != null) {
                this.selfActivity.unregisterReceiver(broadcastReceiverClose);
            }
        } catch (Exception e) {
            Log.e(TAG, "onDestroy error:" + e.toString());
        }
    }

    private void iniDic() {
    }

    public static Date lastUpdateDicDate = null;//上次更新时间
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, which is five minutes.
     */
    public static long updateInterval = 5 * 60 * 1000;//更新间隔

    /**
     * access_token is written into every BaseRequest by sendHttpMess and sendHttpMessAndFile.
     * gc_token is sent as the separate form field named token by all three send methods. Both
     * start empty, so calls made before they are assigned send empty tokens.
     */
    public static String access_token = "";
    public static String gc_token = "";

    public static LatLng manLatLng;//用户当前位置信息

    /**
     * Getters and other code read these statics from any screen. getCardInfo overwrites loginUser,
     * gcUser, isGroup and gcCardAmt with the server's values.
     */
    public static Long userId = 0l;//当前登录人ID
    public static GcUser gcUser = new GcUser();//当前集团用户信息
    public static Double gcCardAmt = null;
    public static boolean isGroup = false;//是否集团用户
    /**
     * Starts as an empty CardInfoItem rather than null, so getShareServiceUrl and the request
     * builders can read it before any login data arrives.
     */
    public static CardInfoItem loginUser = new CardInfoItem();//当前登陆人
    public static String loginName = "";//当前登陆人
    public static String loginPass = "";//登录密码
    /**
     * isTourist compares against this value, which stays the tourist type until other code assigns
     * a different one.
     */
    public static int userType = Constant.VALUE_USER_TYPE_3_TOURIST; //3：游客
    public static Long orderId = null;//当前进行中的订单号
    public static String callCenterPhone;//客服电话

    public static List<GcReturnCarVO> gcReturnCars = new ArrayList<>();//还车车辆信息

    public static String serviceAgreementUrl;//用户使用协议
    public static String userGuideUrl;//用户使用协议

    public static String loadImgLastDate = "";//上次获取启动画面的日期
    public static List<String> loadImgList = new ArrayList<>();
    public static String propagateImgLastDate = "";//上次宣传画面的日期
    public static List<String> propagateImgList = new ArrayList<>();

    public static String getToken() {
        return access_token;
    }

    public static String getGcToken() {
        return gc_token;
    }

    /**
     * Dates are written and read in the pattern yyyy-MM-dd HH:mm:ss. A JSON date in any other form
     * makes parsing throw, and the send callbacks catch that exception.
     */
    public static Gson newGson() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    /**
     * Returns null for a null object, otherwise the JSON text. Because of this, a null request
     * reaches the server as a null queryJsonStr field.
     */
    public static <T> String JsonToStr(T jsonObj) {
        String s;
        if (jsonObj == null) {
            s = null;
        } else {
            if (gson == null) {
                gson = newGson();
            }
            s = gson.toJson(jsonObj);
        }
        return s;
    }

    /**
     * Percent-encodes the JSON text as UTF-8; for example, {"a":1} becomes %7B%22a%22%3A1%7D. A
     * null or empty result is returned unchanged, and if encoding fails the raw text is kept and
     * the error is logged.
     */
    public <T> String JsonToStrUrlEncode(T jsonObj) {
        String s = JsonToStr(jsonObj);
        String reS = s;

        if (!TextUtils.isEmpty(s)) {
            try {
                reS = URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "JsonToStrUrlEncode error:" + e.toString());
            }
        }

        return reS;
    }

    /**
     * Null or empty text yields null without creating Gson. Otherwise the text is parsed into
     * classOfT, and malformed JSON throws, which the send callbacks turn into their transfer-error
     * path.
     */
    public static <T> T StrToJson(String jsonStr, Class<T> classOfT) {
        T o;
        if (TextUtils.isEmpty(jsonStr)) {
            o = null;
        } else {
            if (gson == null) {
                gson = newGson();
            }
            o = gson.fromJson(jsonStr, classOfT);
        }
        return o;
    }

    /**
     * The same string is passed to showProgressDialog and dismissProgressDialog by all three send
     * methods.
     */
    private static final String sendHttpMess = "正在请求,请稍等...";

    /**
     * 发送HTTP指令，无需Json转换
     *
     * @param url
     * @param classResponse
     * @param listener
     * @param isShowProgress
     * @param <T>
     */
    public <T extends BaseResponse> void sendHttpMessNoJson(final String url, final Class<T> classResponse,
                                                            final OnOverListener<T> listener, final boolean isShowProgress) {
        // Posts only the group token, with no request JSON, and then applies the same reply
        // handling as sendHttpMess.
        RequestParams params = new RequestParams(url);
        params.setMethod(HttpMethod.POST);
        params.addBodyParameter("token", getGcToken());
        Log.w(TAG, "url = " + url);

        if (isShowProgress) {
            UIUtil.showProgressDialog(selfActivity, sendHttpMess);
        }

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    // Whitespace is stripped only from the logged copy; parsing uses the original
                    // text. A null result throws here and ends in the catch branch.
                    Log.w(TAG, "onSuccess = " + result.replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", ""));
                    //json转换为java对象
                    T response = StrToJson(result, classResponse);

                    // Success is the only path that hands a response to the listener. Its return
                    // skips the final onOver(null), while the login-timeout, other-status and
                    // exception paths each reach that final call once.
                    if (response != null && response.getStatus() == BaseResponse.STATUS_SUCCESS) {
                        if (listener != null) {
                            listener.onOver(response);
                        }
                        return;
                    }

                    // After opening LoadGuideActivity, the close broadcast finishes every
                    // registered screen, including this one if it registered. The listener still
                    // receives null afterwards.
                    if (response != null && response.getStatus() == BaseResponse.STATUS_ERROR_LOGIN) {
                        UIUtil.showToast(selfActivity, "登录信息超时，请重新登录");
                        //跳转到登录界面
                        Intent intent;
                        intent = new Intent(selfActivity, LoadGuideActivity.class);
                        selfActivity.startActivity(intent);

                        //关闭所有界面
                        sendBroadcastClose();
                    } else {
                        // Prefers the server's error text and falls back to a generic message when
                        // the reply could not be parsed or carries no error. The toast appears
                        // only when the caller asked for progress UI, so silent calls fail without
                        // any message.
                        String _mess = (response == null || TextUtils.isEmpty(response.getError()) ? "服务器处理异常，请重试" : response.getError());
                        if (isShowProgress) {
                            UIUtil.showToast(selfActivity, _mess);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess error:" + e.toString());
                    if (isShowProgress) {
                        UIUtil.showToast(selfActivity, "数据传输异常，请重试");
                    }
                }

                if (listener != null) {
                    listener.onOver(null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure also ends with onOver(null), so a listener sees the same null
                // as for a server-side error.
                if (isShowProgress) {
                    UIUtil.showToast(selfActivity, "请求错误，请检查网络连接");
                }

                if (listener != null) {
                    listener.onOver(null);
                }

                Log.e(TAG, "onError=" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation shows no toast but still passes null to the listener.
                if (listener != null) {
                    listener.onOver(null);
                }

                Log.w(TAG, "onCancelled=" + cex.getMessage());
            }

            @Override
            public void onFinished() {
                Log.w(TAG, "onFinished---------------------");
                // Dismisses the dialog even when isShowProgress was false and no dialog was shown.
                UIUtil.dismissProgressDialog(sendHttpMess);
            }


        });
    }

    /**
     * 发送HTTP指令
     *
     * @param url
     * @param request
     * @param classResponse
     * @param listener
     * @param isShowProgress
     * @param <T>
     * @param <R>
     */
    public <T extends BaseResponse, R extends BaseRequest> void sendHttpMess(final String url, R request
            , final Class<T> classResponse, final OnOverListener<T> listener, final boolean isShowProgress) {

        //请求参数设置到Request中
        if (request != null) {
            //如果需要身份验证，则设置验证码
            if (loginUser != null) {
                // Stamps every request with the current card id, card number and access token,
                // overwriting any values the caller set. With a null request nothing is stamped.
                request.setCardId(loginUser.getCardId());
                request.setCardNo(loginUser.getCardNo());
            }
            request.setToken(getToken());
        }

        RequestParams params = new RequestParams(url);
        params.setMethod(HttpMethod.POST);
        params.addBodyParameter("token", getGcToken());
        // The request travels as JSON text inside one form field next to the group token, not as a
        // JSON body.
        params.addBodyParameter("queryJsonStr", JsonToStr(request));
        Log.w(TAG, "url = " + url);

        if (isShowProgress) {
            UIUtil.showProgressDialog(selfActivity, sendHttpMess);
        }

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    // Reply handling matches sendHttpMessNoJson: only a success status passes a
                    // response on, and every other outcome ends in onOver(null).
                    Log.w(TAG, "onSuccess = " + result.replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", ""));
                    //json转换为java对象
                    T response = StrToJson(result, classResponse);

                    if (response != null && response.getStatus() == BaseResponse.STATUS_SUCCESS) {
                        if (listener != null) {
                            listener.onOver(response);
                        }
                        return;
                    }

                    if (response != null && response.getStatus() == BaseResponse.STATUS_ERROR_LOGIN) {
                        UIUtil.showToast(selfActivity, "登录信息超时，请重新登录");
                        //跳转到登录界面
                        Intent intent;
                        intent = new Intent(selfActivity, LoadGuideActivity.class);
                        selfActivity.startActivity(intent);

                        //关闭所有界面
                        sendBroadcastClose();
                    } else {
                        String _mess = (response == null || TextUtils.isEmpty(response.getError()) ? "服务器处理异常，请重试" : response.getError());
                        if (isShowProgress) {
                            UIUtil.showToast(selfActivity, _mess);
                        }
                    }
                } catch (Exception e) {
                    if (isShowProgress) {
                        UIUtil.showToast(selfActivity, "数据传输异常，请重试");
                    }
                    Log.e(TAG, "onSuccess error=" + e.toString());
                }

                if (listener != null) {
                    listener.onOver(null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isShowProgress) {
                    UIUtil.showToast(selfActivity, "请求错误，请检查网络连接");
                }

                if (listener != null) {
                    listener.onOver(null);
                }

                Log.e(TAG, "onError=" + ex);
                Log.e(TAG, "onError=" + ex.toString());
                Log.e(TAG, "onError=" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (listener != null) {
                    listener.onOver(null);
                }

                Log.w(TAG, "onCancelled=" + cex.getMessage());
            }

            @Override
            public void onFinished() {
                Log.w(TAG, "onFinished---------------------");
                UIUtil.dismissProgressDialog(sendHttpMess);
            }


        });
    }

    /**
     * 发送HTTP指令
     *
     * @param url
     * @param request
     * @param classResponse
     * @param listener
     * @param <T>
     * @param <R>
     */
    public <T extends BaseResponse, R extends BaseRequest> void sendHttpMessAndFile(final String url, R request
            , final Class<T> classResponse, final OnOverListener<T> listener, String paramFileName, List<String> paramFiles, List<String> filePaths) {

        //请求参数设置到Request中
        if (request != null) {
            //如果需要身份验证，则设置验证码
            if (loginUser != null) {
                request.setCardId(loginUser.getCardId());
                request.setCardNo(loginUser.getCardNo());
            }
            request.setToken(getToken());
        }

        RequestParams params = new RequestParams(url);
        params.setMethod(HttpMethod.POST);
        // Multipart mode is needed for the File parts added in the loop below.
        params.setMultipart(true);
        params.addBodyParameter("token", getGcToken());
        params.addBodyParameter("queryJsonStr", JsonToStr(request));

        // For index i, the file name is added under paramFileName, which repeats once per file,
        // and the file itself under paramFiles.get(i). paramFiles therefore needs at least as many
        // entries as filePaths. For example, two paths with paramFiles [a, b] produce two
        // paramFileName fields and file fields named a and b.
        if (filePaths != null && filePaths.size() > 0) {
            for (int i = 0; i < filePaths.size(); i++) {
                String s = filePaths.get(i);
                params.addBodyParameter(paramFileName, FileUtil.getFileNameByPath(s));
                params.addBodyParameter(paramFiles.get(i), new File(s));
            }
        }

        Log.w(TAG, "url = " + url);

        // Unlike the other two senders, this one always shows the dialog and always shows failure
        // toasts; it has no isShowProgress switch.
        UIUtil.showProgressDialog(selfActivity, sendHttpMess);

        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.e(TAG, "onWaiting");
            }

            @Override
            public void onStarted() {
                Log.e(TAG, "onStarted");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Upload progress is only logged, not shown to the user.
                Log.w(TAG, "onLoading：total=" + total + "；current=" + current + "；isDownloading=" + isDownloading);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.w(TAG, "onSuccess = " + result.replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", ""));
                    //json转换为java对象
                    T response = StrToJson(result, classResponse);

                    if (response != null && response.getStatus() == BaseResponse.STATUS_SUCCESS) {
                        if (listener != null) {
                            listener.onOver(response);
                        }
                        return;
                    }

                    if (response != null && response.getStatus() == BaseResponse.STATUS_ERROR_LOGIN) {
                        UIUtil.showToast(selfActivity, "登录信息超时，请重新登录");
                        //跳转到登录界面
                        Intent intent;
                        intent = new Intent(selfActivity, LoadGuideActivity.class);
                        selfActivity.startActivity(intent);

                        //关闭所有界面
                        sendBroadcastClose();
                    } else {
                        String _mess = (response == null || TextUtils.isEmpty(response.getError()) ? "服务器处理异常，请重试" : response.getError());
                        UIUtil.showToast(selfActivity, _mess);
                    }
                } catch (Exception e) {
                    UIUtil.showToast(selfActivity, "数据传输异常，请重试");
                    Log.e(TAG, "onSuccess error=" + e.toString());
                }

                if (listener != null) {
                    listener.onOver(null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UIUtil.showToast(selfActivity, "请求错误，请检查网络连接");

                if (listener != null) {
                    listener.onOver(null);
                }

                Log.e(TAG, "onError=" + ex);
                Log.e(TAG, "onError=" + ex.toString());
                Log.e(TAG, "onError=" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (listener != null) {
                    listener.onOver(null);
                }

                Log.w(TAG, "onCancelled=" + cex.getMessage());
            }

            @Override
            public void onFinished() {
                Log.w(TAG, "onFinished---------------------");
                UIUtil.dismissProgressDialog(sendHttpMess);
            }


        });
    }

    /**
     * 获取用户登录信息，并判断是否为游客登录
     *
     * @param listener
     */
    public void getCardInfo(final OnOverListener<Integer> listener) {
        //加载最新的订单及个人信息
        GetCardInfoRequest request = new GetCardInfoRequest();
        // Refreshes the session statics from the server while showing a progress dialog. The outer
        // listener receives 1 only after a successful reply. On any failure the inner callback
        // gets null and the outer listener is never called.
        sendHttpMess(InterfaceApi.url_time_getCardInfo, request, GetCardInfoResponse.class,
                new OnOverListener<GetCardInfoResponse>() {
                    @Override
                    public void onOver(GetCardInfoResponse getCardInfoResponse) {
                        if (getCardInfoResponse != null) {
                            // The response values are assigned as they are, including null, which
                            // is why the request builders check loginUser for null before using
                            // it.
                            loginUser = getCardInfoResponse.getCardInfoItem();
                            gcUser = getCardInfoResponse.getGcUser();
                            // getIsGroup is compared with the Long VALUE_DB_TRUE, so only a Long value
                            // of 1 counts as a group user. A null value leaves isGroup false.
                            isGroup = (getCardInfoResponse.getIsGroup() != null && getCardInfoResponse.getIsGroup().equals(Constant.VALUE_DB_TRUE));
                            gcCardAmt = getCardInfoResponse.getGcCardAmt();

                            if (listener != null) {
                                listener.onOver(1);
                            }
                        }
                    }
                }, true);
    }

    /**
     * 判断是否为游客登录
     * @return
     */
    public boolean isTourist(boolean isAutoToLogin){
        // Returns true only for the tourist user type. With isAutoToLogin set, it also opens
        // LoadGuideActivity and leaves the current screen open.
        boolean bRe = false;
        if (userType == Constant.VALUE_USER_TYPE_3_TOURIST) {
            bRe = true;
            if (isAutoToLogin) {
                //直接跳转到游客登录窗口
                Intent intent = new Intent(selfActivity, LoadGuideActivity.class);
                selfActivity.startActivity(intent);
            }
        }
        return bRe;
    }

    /**
     * 判断用户是否需要继续注册后续业务
     *
     *
     * @param id
     * @return true：需要转移至注册页面；false：不用
     */
    public boolean continueRegister(int id) {
        // Returns true whenever it sent the user to another screen, so the caller can stop its own
        // action. States are matched as exact strings, and a null loginUser, a null state or any
        // other state returns false without navigating.
        boolean bRe = false;

        if (loginUser != null && loginUser.getCardState() != null) {
            // 已绑手机 --> 充值（首充）
            // 已交押金 -->上传资料
            // 停用 --> 充值（保证金）
            if (loginUser.getCardState().equals("已绑手机")) {
                Intent intentPay = new Intent(selfActivity, PayActivity.class);
                intentPay.putExtra(Constant.LOAD_PARA_NAME, RechargeSettings.VALUE_SET_TYPE_FIRST);
                selfActivity.startActivity(intentPay);
                bRe = true;

                UIUtil.showToast(selfActivity, "请先进行“首充”");
            } else if (loginUser.getCardState().equals("已交押金")) {
                Intent intent = new Intent(selfActivity, UploadDriverActivity.class);
                // The extra is stored as a long 1, so the receiving screen has to read it with
                // getLongExtra.
                intent.putExtra(Constant.LOAD_PARA_NAME, 1l);
                selfActivity.startActivity(intent);
                bRe = true;

                // Only the reminder toast depends on id: when the caller is llItem4, the redirect
                // happens without a toast.
                if(id!= R.id.llItem4) {
                    UIUtil.showToast(selfActivity, "请先进行“实名认证”");
                }
            } else if (loginUser.getCardState().equals("停用")) {
                Intent intentPay = new Intent(selfActivity, PayActivity.class);
                intentPay.putExtra(Constant.LOAD_PARA_NAME, RechargeSettings.VALUE_SET_TYPE_EARNEST);
                selfActivity.startActivity(intentPay);
                bRe = true;

                UIUtil.showToast(selfActivity, "请先缴纳“保证金”");
            }
        }

        return bRe;
    }

    /**
     * 通知主界面刷新
     */
    public void refreshMain() {
        Log.w(TAG, "refreshMain");

        // Sends an implicit broadcast with this action. Any receiver registered for it does the
        // refresh; if none is registered, nothing happens.
        Intent intent = new Intent();
        intent.setAction("ACTION_FLAG_MAIN_REFRESH");
        selfActivity.sendBroadcast(intent);
    }

    //广播控制
    private void registerClose() {
        // Registers at most one receiver per instance, and only when the instance opted in to
        // close events.
        if (broadcastReceiverClose == null && selfActivity != null && isReceiverClose) {
            broadcastReceiverClose = new BroadcastReceiverClose();

            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_FLAG_WIN_CLOSE");

            selfActivity.registerReceiver(broadcastReceiverClose, filter);
        }
    }

    //关闭窗口
    public class BroadcastReceiverClose extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each registered service has its own receiver, so one close broadcast finishes every
            // such activity. Each receiver finishes only its own activity.
            if (isReceiverClose && selfActivity != null) {
                try {
                    selfActivity.finish();
                } catch (Exception e) {
                    Log.e(TAG, "BroadcastReceiverClose run error:" + e.toString());
                }
            }
        }
    }

    /**
     * Reaches every registered close receiver, including this instance's own if it has one, so the
     * calling screen finishes as well.
     */
    public void sendBroadcastClose() {
        if (selfActivity != null) {
            Intent intent = new Intent();
            intent.setAction("ACTION_FLAG_WIN_CLOSE");
            selfActivity.sendBroadcast(intent);
        }
    }

    public void callCenter() {
        // Depends on callCenterPhone having been set. ACTION_CALL dials directly, so without the
        // CALL_PHONE permission the number is shown in a toast instead, and no permission request
        // is made.
        if (!TextUtils.isEmpty(callCenterPhone)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callCenterPhone));
            if (ActivityCompat.checkSelfPermission(selfActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(selfActivity,"没有拨打电话的权限，请手动拨打电话" + callCenterPhone, Toast.LENGTH_LONG).show();
            }else{
                selfActivity.startActivity(intent);
            }
        } else {
            UIUtil.showToast(selfActivity, "获取客服电话错误，请重新登录程序");
        }
    }

    private static String shareServiceUrl;//分享用户推广URL

    /**
     * Builds the share link. A configured URL takes priority; otherwise a default is chosen by
     * SysConstant.APP_TYPE. The placeholders {inviteCode} and {mobile} are replaced with the
     * user's invite code and bound phone, or removed when those are empty. For example, a template
     * ending ?c={inviteCode}&m={mobile} with invite code AB1 and no phone becomes ?c=AB1&m=. The
     * two app-specific defaults contain no placeholders, so they pass through unchanged.
     */
    public static String getShareServiceUrl() {
        String _shareServiceUrl = "http://www.rentshare.example/web/ycq.html?s={mobile}";
        if(TextUtils.isEmpty(BaseService.shareServiceUrl)){
            if(SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_1_LDX){
                _shareServiceUrl = "http://www.rentshare.example/web/xzy.html";
            }else if(SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX){
                _shareServiceUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.fenrovex.xxzc#opened";
            }
        }else{
            _shareServiceUrl = BaseService.shareServiceUrl;
        }

        String code = "";
        if(!TextUtils.isEmpty(loginUser.getInviteCodeSelf())) {
            code = loginUser.getInviteCodeSelf();
        }
        // replaceAll takes a regular expression, which is why the braces are escaped.
        _shareServiceUrl = _shareServiceUrl.replaceAll("\\{inviteCode\\}",code);

        String mobile = "";
        if(!TextUtils.isEmpty(loginUser.getBindPhone())) {
            mobile = loginUser.getBindPhone();
        }
        return _shareServiceUrl.replaceAll("\\{mobile\\}", mobile);
    }

    public static void setShareServiceUrl(String shareServiceUrl) {
        BaseService.shareServiceUrl = shareServiceUrl;
    }

    public void shareUrlToWxSession(){
        shareUrlToWx(SendMessageToWX.Req.WXSceneSession);
    }

    public void shareUrlToWxTimeline(){
        shareUrlToWx(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Shared by the session and timeline entry points, which differ only in the scene value.
     */
    private void shareUrlToWx(int shareScene){
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = getShareServiceUrl();
        WXMediaMessage msg = new WXMediaMessage(webPage);

        msg.title = "我正在使用“" + SysConstant.appNameChinese + "”";
        msg.description = "绿色环保，不限号";

        // The thumbnail defaults to share2 and switches to share1 or share5 for the two app types
        // checked here.
        int imgRes = R.mipmap.share2;
        if(SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_1_LDX){
            imgRes = R.mipmap.share1;
        }else if(SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX){
            imgRes = R.mipmap.share5;
        }
        Bitmap thumb = BitmapFactory.decodeResource(selfActivity.getResources(), imgRes);
        msg.setThumbImage(thumb);

        thumb.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WxUtil.buildTransaction("webpage");
        req.message = msg;
        req.scene = shareScene;

        // A new IWXAPI is created for each share, using SysConstant.WX_API_ID.
        IWXAPI api = WXAPIFactory.createWXAPI(selfActivity, SysConstant.WX_API_ID);
        api.sendReq(req);
    }

    public void shareQQ(){
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.TEXT", getShareServiceUrl());
        sendIntent.setType("text/plain");
        // Targets a fixed share activity through setClassName and wraps it in a chooser. If
        // starting it throws, the plain text intent without a chooser is started instead.
        try {
            sendIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent chooserIntent = Intent.createChooser(sendIntent, "选择分享途径");
            if (chooserIntent != null) {
                selfActivity.startActivity(chooserIntent);
            }
        } catch (Exception ex) {
            selfActivity.startActivity(sendIntent);
        }
    }

    //调用二维码扫描
    public void startScan() {
        // Opens CustomScannerActivity through IntentIntegrator with rotation allowed. The scanned
        // text is delivered to selfActivity's onActivityResult, not to this class.
        IntentIntegrator integrator = new IntentIntegrator(selfActivity);
        integrator.setOrientationLocked(false);
        integrator.setPrompt("请将条码置于取景框内扫描");
        integrator.setCaptureActivity(CustomScannerActivity.class);
        integrator.initiateScan();
    }

    //打开用户协议
    public void openUserService(){
        // Uses the server-provided userGuideUrl when it is set, otherwise a fixed page under
        // API_BASE_URL. The URL is passed to WebMessActivity under LOAD_PARA_NAME.
        String url = SysConstant.API_BASE_URL + "/static/html/userGuide.html";
        if(!TextUtils.isEmpty(userGuideUrl)) {
            url = userGuideUrl;
        }
        Intent intentRecharge = new Intent(selfActivity, WebMessActivity.class);
        intentRecharge.putExtra(com.fenrovex.rentcarall.setting.Constant.LOAD_PARA_NAME,url);
        selfActivity.startActivity(intentRecharge);
    }
}
