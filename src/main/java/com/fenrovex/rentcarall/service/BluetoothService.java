/*
 * Drives a rental car's door, ignition and engine-off commands over either a Bluetooth LE link or
 * HTTP, falling back from Bluetooth to HTTP when no connection arrives in time. initBluetooth
 * stores the overlay views and terminal and creates a Bluetooth4Util. After a one-second delay,
 * sendConnectRunnable starts a scan plus a 100 ms countdown in connectTimeOutRunnable. Either the
 * connect callback cancels that countdown, or the countdown calls startNetworkControl, which flips
 * controlType to network. Every command method branches on controlType: the Bluetooth branch sends
 * a frame and checks the ack in the returned bytes, while the network branch posts a request and
 * ignores the reply.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.time.car.SendCarMessResponse;
import com.fenrovex.rentcarall.api.vo.time.car.UpdateBluetoothMacRequest;
import com.fenrovex.rentcarall.api.vo.time.car.UpdateBluetoothMacResponse;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.UtilOther;
import com.fenrovex.rentcarall.util.baidu.TTSUtils;
import com.fenrovex.rentcarall.util.bluetooth4.Bluetooth4Util;
import com.fenrovex.rentcarall.util.car.AnalysisUtils;
import com.fenrovex.rentcarall.util.car.Gps;

/**
 * selfActivity, loginUser and sendHttpMess are used from BaseService; the overlay views are only
 * set by initBluetooth, so the connect callbacks and runnables assume it ran first.
 */
public class BluetoothService extends BaseService {
    private static final String TAG = BluetoothService.class.getSimpleName();

    //临停熄火TTS
    private static final String TTS_TEXT_TEMP = "车门将自动落锁，请携带好手机。";
    //还车熄火TTS
    private static final String TTS_TEXT_OVER = "请将车辆停放在规定车位，关闭车灯，并携带好您的随身物品，感谢您的本次驾乘。";
    //启动TTS
    private static final String TTS_TEXT_START = "请系好安全带、请勿酒后驾驶、发生交通事故时第一时间联系客服，我们会协助您处理，最后祝您旅途愉快。";

    /**
     * Created in the constructor; spoken by parseRun after a start command, and by parseTemp and
     * parseStop before their commands are sent.
     */
    private TTSUtils ttsUtils;

    /**
     * Null until initBluetooth runs in Bluetooth mode, and never replaced after that; every
     * Bluetooth branch below, and startNetworkControl, dereferences it.
     */
    public Bluetooth4Util bluetoothUtil;

    /**
     * Decides the channel for each command; starts as Bluetooth, startNetworkControl sets it to
     * network and bluetoothWait sets it back. It is compared with equals against the two constants
     * below.
     */
    public String controlType = VALUE_CONTROL_TYPE_BLUETOOTH;
    public static final String VALUE_CONTROL_TYPE_BLUETOOTH = "蓝牙";
    public static final String VALUE_CONTROL_TYPE_NETWORK = "网络";

    /**
     * Overlay shown while connecting; its visibility also gates whether the countdown's last
     * branch shows the retry buttons.
     */
    private LinearLayout iniBluetoothLayout;
    private ProgressBar pbBluetoothWait;
    private Button btnBluetoothNetwork;
    private Button btnBluetoothWait;
    private Button btnBluetoothExit;
    /**
     * Derived from terminal in initBluetooth; bluetoothAddress below starts null and is taken from
     * bluetoothUtil after a successful connect.
     */
    private String bluetoothName;
    private String bluetoothAddress;
    private String terminal;
    /**
     * Address the server already holds; only tested for emptiness, to decide whether
     * updateBluetoothMac runs after a connect.
     */
    private String serviceBluetoothMac;

    /**
     * Told 1 when Bluetooth connects or control moves to the network, and 0 when bluetoothUtil
     * reports a disconnect.
     */
    private OnOverListener<Integer> bluetoothChangeListener;
    /**
     * Connection result from Bluetooth4Util: 0 connected, 1 connect error, 3 init error, 2
     * disconnected; null is reported as a failed operation. The overlay is hidden first; the error
     * cases show it again with their wait and exit buttons, the disconnect case without buttons.
     */
    private OnOverListener<Integer> bluetoothConnectSuccess = new OnOverListener<Integer>() {
        @Override
        public void onOver(Integer connectResult) {
            try {
                iniBluetoothLayout.setVisibility(View.GONE);
                if (connectResult != null) {
                    if (connectResult.equals(Bluetooth4Util.BLUETOOTH_CONNECT_SUCCESS)) {
                        if (bluetoothChangeListener != null) {
                            // Reports the same value 1 as startNetworkControl, so the listener
                            // sees 1 for either usable channel.
                            bluetoothChangeListener.onOver(1);
                        }
                        // Stops the countdown; without this the pending tick would still reach
                        // startNetworkControl and switch a connected car to network control.
                        if (connectTimeOutHandler != null) {
                            connectTimeOutHandler.removeCallbacks(connectTimeOutRunnable);
                        }
                        if (!TextUtils.isEmpty(bluetoothUtil.getBlueToothAddress())) {
                            // An empty address from bluetoothUtil keeps the previous value. The
                            // update below runs only when this address and terminal are non-empty
                            // and the server value is empty: address set, serviceBluetoothMac
                            // empty and terminal set sends one update, while any non-empty server
                            // value skips it.
                            bluetoothAddress = bluetoothUtil.getBlueToothAddress();
                        }
                        //判断是否需要更新（本地获取的地址、服务器的地址都不为空，那么不需要更新）
                        if (!TextUtils.isEmpty(bluetoothAddress) && TextUtils.isEmpty(serviceBluetoothMac) && !TextUtils.isEmpty(terminal)) {
                            //本地获取地址不为空，服务器地址为空，需要更新
                            updateBluetoothMac();
                        }

                    } else if (connectResult.equals(Bluetooth4Util.BLUETOOTH_CONNECT_ERROR)) {
                        // Connect error: the overlay comes back with the wait and exit buttons and
                        // the network button stays hidden; this branch does not touch the
                        // countdown.
                        UIUtil.showToast(selfActivity, "蓝牙连接异常，请重试");
                        iniBluetoothLayout.setVisibility(View.VISIBLE);
                        btnBluetoothNetwork.setVisibility(View.GONE);
                        btnBluetoothWait.setVisibility(View.VISIBLE);
                        btnBluetoothExit.setVisibility(View.VISIBLE);

                    } else if (connectResult.equals(Bluetooth4Util.BLUETOOTH_CONNECT_ERROR_INI)) {
                        // Same overlay state as the connect error, differing only in the toast.
                        UIUtil.showToast(selfActivity, "蓝牙设备初始化异常，请重试");
                        iniBluetoothLayout.setVisibility(View.VISIBLE);
                        btnBluetoothNetwork.setVisibility(View.GONE);
                        btnBluetoothWait.setVisibility(View.VISIBLE);
                        btnBluetoothExit.setVisibility(View.VISIBLE);

                    } else if (connectResult.equals(Bluetooth4Util.BLUETOOTH_CONNECT_RESET)) {
                        // While the new countdown below runs, the overlay offers no buttons.
                        iniBluetoothLayout.setVisibility(View.VISIBLE);
                        btnBluetoothNetwork.setVisibility(View.GONE);
                        btnBluetoothWait.setVisibility(View.GONE);
                        btnBluetoothExit.setVisibility(View.GONE);
                        //如果断开连接，发送新的连接
                        try {
                            if (connectTimeOutHandler != null) {
                                // The first tick after a disconnect comes after connectTimeOut
                                // (7000 ms), not connectSpeed; the count starts again.
                                connectCur = 0;
                                connectTimeOutHandler.postDelayed(connectTimeOutRunnable, connectTimeOut);
                            }
                        } catch (Exception ee) {
                            Log.e(TAG, "BLUETOOTH_CONNECT_RESET Error:" + ee.toString());
                            UIUtil.showToast(selfActivity, "蓝牙重连异常：" + ee.toString());
                        }
                    }
                } else {
                    // A null result gets only a toast; the overlay stays hidden from the first
                    // step.
                    UIUtil.showToast(selfActivity, "蓝牙操作异常，请重试");
                }
            } catch (Exception e) {
                Log.e(TAG, "bluetoothConnectSuccess error:" + e.toString());
            }
        }
    };
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so this service must
     * be created on a thread that has one, such as the main thread; the same holds for
     * connectTimeOutHandler.
     */
    private Handler sendConnectHandler = new Handler();
    /**
     * Posted by sendConnect; each run shows the overlay without buttons, starts the LE scan and
     * starts a fresh countdown.
     */
    private Runnable sendConnectRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                iniBluetoothLayout.setVisibility(View.VISIBLE);
                btnBluetoothNetwork.setVisibility(View.GONE);
                btnBluetoothWait.setVisibility(View.GONE);
                btnBluetoothExit.setVisibility(View.GONE);
                // 蓝牙连接
                bluetoothUtil.scanLeDevice(true);
                // First countdown tick 100 ms (connectSpeed) after the scan starts; each connect
                // counts from 0 again.
                connectCur = 0;
                connectTimeOutHandler.postDelayed(connectTimeOutRunnable, connectSpeed);
                Log.w(TAG, "蓝牙连接:" + bluetoothName + " _ " + bluetoothAddress);
            } catch (Exception e) {
                Log.e(TAG, "蓝牙连接异常:" + e.toString());
            }
        }
    };
    /**
     * Shared by the countdown runnable and the connect callbacks, which remove or repost
     * connectTimeOutRunnable on it.
     */
    private Handler connectTimeOutHandler = new Handler();
    /**
     * Number of countdown ticks so far; reset to 0 whenever a new connect or reconnect starts.
     */
    private long connectCur = 0;
    /**
     * Tick length in milliseconds; the two limits below are divided by it to get tick counts.
     */
    private long connectSpeed = 100;
    /**
     * 7000 ms gives the progress bar a max of 70 ticks, and is the delay before the first tick
     * after a disconnect.
     */
    private long connectTimeOut = 7 * 1000;
    /**
     * 5000 ms, which is 50 ticks: the countdown switches to network control once connectCur passes
     * this.
     */
    private long startNetworkTime = 5 * 1000;
    /**
     * Runs once per tick. Trace with the values above: ticks finding connectCur 0 to 50 set the
     * progress and post the next tick, 51 of them 100 ms apart. The tick that finds 51 calls
     * startNetworkControl, about 5.2 s after the scan started, or 12.1 s after a disconnect. The
     * progress bar therefore stops at 50 of its 70.
     */
    private Runnable connectTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                //判断蓝牙连接时间是否超过startNetworkTime
                if (connectCur > startNetworkTime / connectSpeed) {
                    //转移到网络遥控
                    startNetworkControl();

                } else if (connectCur < connectTimeOut / connectSpeed) {
                    // The bar's value is the tick index, against the max of 70 set in
                    // initBluetooth.
                    pbBluetoothWait.setProgress((int) connectCur);
                    connectCur++;
                    connectTimeOutHandler.postDelayed(connectTimeOutRunnable, connectSpeed);

                } else {//等待重连
                    // Shows the wait and exit buttons only if the overlay is still up; the
                    // countdown is not reposted from this branch.
                    if (iniBluetoothLayout.getVisibility() == View.VISIBLE) {
                        btnBluetoothNetwork.setVisibility(View.GONE);
                        btnBluetoothWait.setVisibility(View.VISIBLE);
                        btnBluetoothExit.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "蓝牙连接异常:" + e.toString());
            }
        }
    };

    /**
     * The Activity is handed to BaseService and used to build the TTS helper at once, so speech is
     * available before any connect.
     */
    public BluetoothService(Activity aty) {
        super(aty, false);
        ttsUtils = new TTSUtils(aty);
    }

    /**
     * Replaces any previous listener; it is read each time an event fires, so it can be set before
     * or after initBluetooth.
     */
    public void setBluetoothChangeListener(OnOverListener<Integer> bluetoothChangeListener) {
        this.bluetoothChangeListener = bluetoothChangeListener;
    }

    private boolean isNetworkControl() {
        return VALUE_CONTROL_TYPE_NETWORK.equals(controlType);
    }

    /**
     * Must run before any other method that touches the overlay views. In network mode it only
     * hides the overlay. On the first Bluetooth call it creates bluetoothUtil with the name from
     * terminal and the current address, which is still null then. It registers both listeners and
     * connects only if init reports Bluetooth enabled; later calls just schedule a connect. Any
     * exception ends in a toast asking to exit and retry.
     */
    public void initBluetooth(LinearLayout iniBluetoothLayout, ProgressBar pbBluetoothWait, Button btnBluetoothNetwork, Button btnBluetoothWait, Button btnBluetoothExit, String serviceBluetoothMac, String terminal) {
        try {
            this.iniBluetoothLayout = iniBluetoothLayout;
            this.pbBluetoothWait = pbBluetoothWait;
            this.btnBluetoothNetwork = btnBluetoothNetwork;
            this.btnBluetoothWait = btnBluetoothWait;
            this.btnBluetoothExit = btnBluetoothExit;
            this.serviceBluetoothMac = serviceBluetoothMac;
            this.terminal = terminal;
            bluetoothName = UtilOther.getBluetoothName(this.terminal);
            // Max of 70 = 7000 / 100 ticks; progress starts at 0.
            pbBluetoothWait.setMax((int) (connectTimeOut / connectSpeed));
            pbBluetoothWait.setProgress(0);
            if (isNetworkControl()) {
                iniBluetoothLayout.setVisibility(View.GONE);
            } else {
                if (bluetoothUtil == null) {
                    bluetoothUtil = new Bluetooth4Util(selfActivity, bluetoothName, bluetoothAddress);
                    //初始化蓝牙连接成功监听
                    bluetoothUtil.setBluetoothConnectSuccess(bluetoothConnectSuccess);
                    // Only forwards 0 to bluetoothChangeListener; the reconnect after a drop comes
                    // from the RESET result in bluetoothConnectSuccess instead.
                    bluetoothUtil.setBluetoothDisconnectListener(new OnOverListener<Integer>() {
                        @Override
                        public void onOver(Integer integer) {
                            if (bluetoothChangeListener != null) {
                                bluetoothChangeListener.onOver(0);
                            }
                        }
                    });
                    boolean bluetoothEnabled = bluetoothUtil.init();
                    Log.w(TAG, "bluetoothEnabled=" + bluetoothEnabled);
                    // When init reports Bluetooth disabled, no connect is scheduled; bluetoothWait
                    // runs init and this check again.
                    if (bluetoothEnabled) {
                        sendConnect();
                    }

                } else {
                    sendConnect();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "初始化蓝牙异常：" + e.toString());
            UIUtil.showToast(selfActivity, "初始化蓝牙异常，请退出重试");
        }
    }

    /**
     * 发送连接（最后应该走到scanLeDevice）
     */
    public void sendConnect() {
        // After a one-second delay sendConnectRunnable starts the scan and the countdown; nothing
        // else happens here.
        sendConnectHandler.postDelayed(sendConnectRunnable, 1000);
    }

    /**
     * 蓝牙等待
     */
    public void bluetoothWait() {
        // Hides all three buttons first so they are not offered while init and the delayed connect
        // run.
        btnBluetoothNetwork.setVisibility(View.GONE);
        btnBluetoothWait.setVisibility(View.GONE);
        btnBluetoothExit.setVisibility(View.GONE);
        try {
            // As in initBluetooth, a connect is only scheduled when init reports Bluetooth
            // enabled. This needs bluetoothUtil from an earlier Bluetooth-mode initBluetooth.
            boolean bluetoothEnabled = bluetoothUtil.init();
            Log.e(TAG, "bluetoothEnabled=" + bluetoothEnabled);
            if (bluetoothEnabled) {
                sendConnect();
            }
        } catch (Exception ee) {
            Log.e(TAG, "btnBluetoothWaitOnClick error:" + ee.toString());
        }
        // Set after the connect is scheduled, which still precedes the scan because sendConnect
        // only posts with a delay. Runs even when init threw, since the exception is caught above.
        controlType = VALUE_CONTROL_TYPE_BLUETOOTH;
    }

    /**
     * 更新蓝牙地址
     */
    public void updateBluetoothMac() {
        // Sends terminal and the connected address to the server; called from the connect callback
        // only when the server had no address.
        UpdateBluetoothMacRequest request = new UpdateBluetoothMacRequest();
        request.setTerminal(terminal);
        request.setBluetoothMac(bluetoothAddress);
        sendHttpMess(InterfaceApi.url_time_updateBluetoothMac, request, UpdateBluetoothMacResponse.class,
                new OnOverListener<UpdateBluetoothMacResponse>() {
                    @Override
                    public void onOver(UpdateBluetoothMacResponse updateBluetoothMacResponse) {
                        // A non-null reply is only logged; nothing else is done with it.
                        if (updateBluetoothMacResponse != null) {
                            Log.e(TAG, "更新蓝牙地址：" + bluetoothAddress);
                        }
                    }
                }, true);
    }

    /**
     * Returns false, after starting initialization, only when in Bluetooth mode with no
     * bluetoothUtil yet; otherwise it returns true without doing anything. A false result means
     * initialization was just started, not that it failed.
     */
    public boolean isBluetoothEnable(LinearLayout iniBluetoothLayout, ProgressBar pbBluetoothWait, Button btnBluetoothNetwork, Button btnBluetoothWait, Button btnBluetoothExit, String serviceBluetoothMac, String terminal) {
        boolean isRe = true;
        if (!isNetworkControl() && bluetoothUtil == null) {
            initBluetooth(iniBluetoothLayout, pbBluetoothWait, btnBluetoothNetwork, btnBluetoothWait, btnBluetoothExit, serviceBluetoothMac, terminal);
            isRe = false;
        }
        return isRe;
    }

    /**
     * 开门
     */
    public boolean parseOpenDoor() {
        // In network mode the request is posted and true is returned at once, without the HTTP
        // result. In Bluetooth mode the result is whether the ack in the returned bytes checks
        // out, with a toast on failure.
        boolean success = true;
        if (isNetworkControl()) {
            BaseRequest request = new BaseRequest();
            sendHttpMess(InterfaceApi.url_time_sendOpenDoor, request, BaseResponse.class,
                    new OnOverListener<BaseResponse>() {
                        @Override
                        public void onOver(BaseResponse baseResponse) {

                        }
                    }, true);
        } else {
            // Open and close share AnalysisUtils.parseOpenDoor with the card number of loginUser;
            // the last byte is 0 here and 1 in parseCloseDoor.
            byte[] bytes = bluetoothUtil.sendMessageHandlerBytes(AnalysisUtils.parseOpenDoor(terminal, loginUser.getCardNo(), (byte) 0));
            if (!AnalysisUtils.analyseAck(bytes)) {
                UIUtil.showToast(selfActivity, "开门失败，请重试");
                success = false;
            }
        }
        return success;
    }

    /**
     * 关门
     */
    public boolean parseCloseDoor() {
        // Mirrors parseOpenDoor with the close endpoint, flag byte 1 and its own failure toast.
        boolean success = true;
        if (isNetworkControl()) {
            BaseRequest request = new BaseRequest();
            sendHttpMess(InterfaceApi.url_time_sendCloseDoor, request, BaseResponse.class,
                    new OnOverListener<BaseResponse>() {
                        @Override
                        public void onOver(BaseResponse baseResponse) {

                        }
                    }, true);
        } else {
            byte[] bytes = bluetoothUtil.sendMessageHandlerBytes(AnalysisUtils.parseOpenDoor(terminal, loginUser.getCardNo(), (byte) 1));
            if (!AnalysisUtils.analyseAck(bytes)) {
                UIUtil.showToast(selfActivity, "锁门失败，请重试");
                success = false;
            }
        }
        return success;
    }

    /**
     * 点火启动
     */
    public void parseRun() {
        // The start command is only sent when the roll-call check allows it; nothing is returned,
        // so callers learn of failure only from toasts.
        parseRollCallByRun(new OnOverListener<Boolean>() {
            @Override
            public void onOver(Boolean isRun) {
                // When the check refuses, isRunByGps has already shown why, and nothing is sent or
                // spoken.
                if (isRun) {
                    if (isNetworkControl()) {
                        BaseRequest request = new BaseRequest();
                        sendHttpMess(InterfaceApi.url_time_sendRun, request, BaseResponse.class,
                                new OnOverListener<BaseResponse>() {
                                    @Override
                                    public void onOver(BaseResponse baseResponse) {

                                    }
                                }, true);
                    } else {
                        // Command byte 1 to parseRunStop; parseTemp uses 4 and parseStop 3 with
                        // the same builder.
                        byte[] bytes = bluetoothUtil.sendMessageHandlerBytes(
                                AnalysisUtils.parseRunStop(terminal, (byte) 1));
                        if (!AnalysisUtils.analyseAck(bytes)) {
                            UIUtil.showToast(selfActivity, "启动失败，请重试");
                        }
                    }
                    // Spoken after the command in both modes, also after a failed ack and before
                    // any HTTP reply.
                    ttsUtils.speak(TTS_TEXT_START);
                }
            }
        });
    }

    /**
     * 点火启动 - 获取点呼状态
     */
    public void parseRollCallByRun(OnOverListener<Boolean> listener) {
        // Network mode fetches car status over HTTP and calls the listener later, and not at all
        // when the reply is null. Bluetooth mode sends a roll-call frame and calls the listener
        // before returning.
        if (isNetworkControl()) {
            BaseRequest request = new BaseRequest();
            sendHttpMess(InterfaceApi.url_time_sendCarMess, request, SendCarMessResponse.class,
                    new OnOverListener<SendCarMessResponse>() {
                        @Override
                        public void onOver(SendCarMessResponse sendCarMessResponse) {
                            if (sendCarMessResponse != null) {
                                boolean isRe = isRunByGps(sendCarMessResponse.getGps());
                                if (listener != null) {
                                    listener.onOver(isRe);
                                }
                            }
                        }
                    }, true);
        } else {
            // Same roll-call frame as parseRollCallByStop; analyseGps turns the reply into a Gps,
            // and a null Gps ends in a toast and false.
            byte[] rollData = bluetoothUtil.sendMessageHandlerBytes(AnalysisUtils.parseRollCall(terminal, new byte[]{0, 1}));
            Gps gps = AnalysisUtils.analyseGps(rollData);
            boolean isRe = isRunByGps(gps);
            if (listener != null) {
                listener.onOver(isRe);
            }
        }
    }

    /**
     * Allows starting only when chargeS is 0: chargeS 0 gives true, while any other value or a
     * null gps gives a toast and false.
     */
    private boolean isRunByGps(Gps gps) {
        boolean isRe = false;
        if (gps != null) {
            if (gps.getChargeS() == 0) {
                isRe = true;
            } else {
                UIUtil.showToast(selfActivity, "车辆正在充电，不能启动车辆");
            }
        } else {
            UIUtil.showToast(selfActivity, "请求车辆状态异常，请重试");
        }
        return isRe;
    }

    /**
     * 是否可以临停（停车）
     * fireOverType  熄火类型
     */
    public void parseRollCallByStop(Long fireOverType, OnOverListener<Boolean> listener) {
        if (isNetworkControl()) {
            BaseRequest request = new BaseRequest();
            sendHttpMess(InterfaceApi.url_time_sendCarMess, request, SendCarMessResponse.class,
                    new OnOverListener<SendCarMessResponse>() {
                        @Override
                        public void onOver(SendCarMessResponse sendCarMessResponse) {
                            if (sendCarMessResponse != null) {
                                boolean isRe = isStopByGps(sendCarMessResponse.getGps(), fireOverType);
                                if (listener != null) {
                                    listener.onOver(isRe);
                                }
                            }
                        }
                    }, true);
        } else {
            byte[] rollData = bluetoothUtil.sendMessageHandlerBytes(AnalysisUtils.parseRollCall(terminal, new byte[]{0, 1}));
            Gps gps = AnalysisUtils.analyseGps(rollData);
            boolean isRe = isStopByGps(gps, fireOverType);
            if (listener != null) {
                listener.onOver(isRe);
            }
        }
    }

    /**
     * Checks in order: a null gps, speed above 0, then type 2 with acc 1 each give false.
     * Examples: speed 0, type 2, acc 1 shows a dialog and gives false; speed 0, type 2, acc 0
     * gives true; a null type, or type 1 with acc 1, gives true.
     */
    private boolean isStopByGps(Gps gps, Long fireOverType) {
        boolean isRe = false;
        if (gps != null) {
            if (gps.getSpeed() > 0) {
                UIUtil.showToast(selfActivity, "车辆行驶中不能临时停车");

            } else {
                if (fireOverType != null && fireOverType.equals(2L) && gps.getAcc() == 1) {
                    // The confirm button has no listener, so it only closes the dialog; the caller
                    // still receives false.
                    AlertDialog.Builder builder = new AlertDialog.Builder(selfActivity);
                    builder.setMessage("请先按一键启动按钮熄火！");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", null);
                    builder.create().show();
                } else {
                    isRe = true;
                }
            }
        } else {
            UIUtil.showToast(selfActivity, "请求车辆状态异常，请重试");
        }
        return isRe;
    }

    /**
     * 临停熄火
     */
    public boolean parseTemp() {
        // The speech starts before the command, so it plays even if the ack fails. Network mode
        // returns true without waiting for the reply.
        boolean success = true;
        ttsUtils.speak(TTS_TEXT_TEMP);
        if (isNetworkControl()) {
            BaseRequest request = new BaseRequest();
            sendHttpMess(InterfaceApi.url_time_sendTempStop, request, BaseResponse.class,
                    new OnOverListener<BaseResponse>() {
                        @Override
                        public void onOver(BaseResponse baseResponse) {

                        }
                    }, true);
        } else {
            byte[] bytes = bluetoothUtil.sendMessageHandlerBytes(AnalysisUtils.parseRunStop(terminal, (byte) 4));
            if (!AnalysisUtils.analyseAck(bytes)) {
                UIUtil.showToast(selfActivity, "临停熄火失败，请重试");
                success = false;
            }
        }
        return success;
    }

    /**
     * 还车熄火
     */
    public boolean parseStop() {
        // Unlike the other commands, the result starts false and becomes true on the network path
        // or on a valid Bluetooth ack. The speech plays first regardless.
        boolean isOver = false;
        ttsUtils.speak(TTS_TEXT_OVER);
        if (isNetworkControl()) {
            BaseRequest request = new BaseRequest();
            sendHttpMess(InterfaceApi.url_time_sendTempStop, request, BaseResponse.class,
                    new OnOverListener<BaseResponse>() {
                        @Override
                        public void onOver(BaseResponse baseResponse) {

                        }
                    }, true);
            isOver = true;

        } else {
            // With maxCount 1 the loop makes one attempt, after which iCur >= maxCount returns the
            // ack result. A larger maxCount gives up to that many attempts, stopping early on the
            // first valid ack. A thrown exception counts as an attempt and is only logged, so if
            // it happens on the last one the method returns false.
            int iCur = 1;
            int maxCount = 1;
            while (!isOver && iCur <= maxCount) {
                try {
                    byte[] bytes = bluetoothUtil.sendMessageHandlerBytes(AnalysisUtils.parseRunStop(terminal, (byte) 3));
                    if (AnalysisUtils.analyseAck(bytes)) {
                        isOver = true;
                    }
                    if (iCur >= maxCount) {
                        return isOver;
                    }
                    iCur++;
                } catch (Exception e) {
                    Log.e(TAG, "还车熄火异常：" + e.toString());
                    iCur++;
                }
            }
        }
        return isOver;
    }

    @Override
    public void onDestroy() {
        // Errors while releasing Bluetooth are ignored so destruction always completes. Queued
        // connect and countdown callbacks are dropped first.
        sendConnectHandler.removeCallbacksAndMessages(null);
        connectTimeOutHandler.removeCallbacksAndMessages(null);
        try {
            if (bluetoothUtil != null) {
                bluetoothUtil.destroy();
            }
        } catch (Exception e) {

        }
    }

    public void startNetworkControl() {
        // Stops the LE scan first; this needs bluetoothUtil, so it is only reached after a
        // Bluetooth-mode initBluetooth.
        bluetoothUtil.scanLeDevice(false);
        iniBluetoothLayout.setVisibility(View.GONE);
        // From here on every command is sent over HTTP until bluetoothWait switches back; set
        // before the listener runs, as it may repeat the last command at once.
        controlType = VALUE_CONTROL_TYPE_NETWORK;
        if (bluetoothChangeListener != null) {
            bluetoothChangeListener.onOver(1);
        }
        if (connectTimeOutHandler != null) {
            // When called from the countdown no tick is pending, since that branch does not
            // repost; the removal matters for calls from other places.
            connectTimeOutHandler.removeCallbacks(connectTimeOutRunnable);
        }
    }

}
