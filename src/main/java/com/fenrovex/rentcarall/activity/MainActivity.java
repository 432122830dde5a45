/*
 * Home screen that shows hourly-rental or group vehicles and their sites on a Baidu map, and
 * switches what it shows by the user's current usage state. onCreate picks a layout by
 * SysConstant.APP_TYPE, binds views and @Event handlers through xUtils, creates MainService and
 * TTSUtils, then iniData seeds the vehicle type, wires listeners, runs the first getUserUseMess
 * and loads the ad images. getUserUseMess either asks the service for the usage state or, for a
 * tourist, skips that call. It then goes to loadTime, loadGroup or one of the order, in-use and
 * pending views built around btnUseCar. MainService holds the state these methods share:
 * isRefreshing, isFirst, lastVehicleType and lastRefresh. Scanned or typed vehicle codes return
 * through onActivityResult to service.findVehicleCodeByOpen.
 */
package com.fenrovex.rentcarall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.event.GcUseAsk;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;
import com.fenrovex.rentcarall.api.vo.time.mess.GetUserUseMessResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.MainService;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.baidu.TTSUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 应用程序首页<br>
 */
public class MainActivity extends AppCompatActivity {
    /**
     * 日志TAG
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * 请求CODE：用户输入车辆编号
     */
    private static final int REQUEST_CODE_INPUT_VEHICLE = IntentIntegrator.REQUEST_CODE;


    /**
     * 百度地图控件
     */
    @ViewInject(R.id.bMapView)
    private MapView bMapView;

    /**
     * 网点信息框
     **/
    @ViewInject(R.id.llNetworkPanel)
    private LinearLayout llNetworkPanel;
    /**
     * 网点：名称
     **/
    @ViewInject(R.id.networkName)
    private TextView networkName;
    /**
     * 网点：介绍
     **/
    @ViewInject(R.id.networkContent)
    private TextView networkContent;
    /**
     * 网点：车总数
     **/
    @ViewInject(R.id.networkCarCount)
    private TextView networkCarCount;
    /**
     * 网点：车充电中数量
     **/
    @ViewInject(R.id.networkChargingCount)
    private TextView networkChargingCount;
    /**
     * 网点：车停车中数量
     **/
    @ViewInject(R.id.networkStopCount)
    private TextView networkStopCount;
    /**
     * 网点：导航
     **/
    @ViewInject(R.id.llNavigation)
    private LinearLayout llNavigation;
    /**
     * 网点 ：列表车
     **/
    @ViewInject(R.id.listViewCars)
    private ListView listViewCars;
    /**
     * Passed to service.loadNetwork together with listViewCars and the network text views when a
     * site is opened.
     */
    @ViewInject(R.id.ivCarNull)
    private ImageView ivCarNull;

    /**
     * 按钮：扫码用车
     **/
    @ViewInject(R.id.btnScan)
    private Button btnScan;

    /**
     * 按钮：正在使用状态
     **/
    @ViewInject(R.id.btnUseCar)
    private Button btnUseCar;

    /**
     * 用车类型：
     */
    @ViewInject(R.id.llVehicleSelect)
    private LinearLayout llVehicleSelect;

    /**
     * 用车类型：
     */
    @ViewInject(R.id.rgVehicleSelect)
    private RadioGroup rgVehicleSelect;
    /**
     * 用车类型：
     */
    @ViewInject(R.id.rbEBake)
    private RadioButton rbEBake;
    /**
     * 用车类型：
     */
    @ViewInject(R.id.rbCar)
    private RadioButton rbCar;
    /**
     * 用车类型：
     */
    @ViewInject(R.id.rbGroup)
    private RadioButton rbGroup;


    /**
     * 广告布局:
     */
    @ViewInject(R.id.rlProp)
    private RelativeLayout rlProp;
    /**
     * 广告: 图片列表
     */
    @ViewInject(R.id.vpProp)
    private ViewPager vpProp;

    /**
     * Created in onCreate and released in onDestroy. It also carries the refresh flags and last
     * vehicle type that the methods below read and write.
     */
    private MainService service;
    public TTSUtils ttsUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on the build's APP_TYPE; each of the three layouts is expected to
        // hold every view id injected into the fields above.
        if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
            setContentView(R.layout.activity_main_s5);
        } else if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_1_LDX) {
            setContentView(R.layout.activity_main_s1);
        } else {
            setContentView(R.layout.activity_main);
        }
        // Injection runs after setContentView so the annotated fields and @Event handlers bind to
        // whichever layout was just chosen.
        x.view().inject(this);

        service = new MainService(this);
        ttsUtils = new TTSUtils(this);

        // Errors from iniData are logged and swallowed so the screen still opens. A failure
        // part-way leaves the later steps (listeners, first refresh, ads) undone.
        try {
            iniData();
        } catch (Exception ex) {
            Log.e(TAG, "iniData error:" + ex.toString());
        }
    }

    @Override
    protected void onStart() {
        //关闭加载框
        UIUtil.dismissProgressDialog("");
        super.onStart();
    }

    @Override
    protected void onPause() {
        // The Baidu MapView has its own lifecycle and must be told of every pause and resume of
        // the activity.
        bMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        bMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The service is released first, then the map. bMapView is set to null after its destroy
        // call so the released map is not used again from here.
        if (service != null) service.onDestroy();
        if (bMapView != null) {
            bMapView.onDestroy();
            bMapView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes an open network panel. Only when the panel is closed does it
        // ask to exit. Back is always consumed; every other key goes on to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (llNetworkPanel.getVisibility() == View.VISIBLE) {
                llNetworkPanel.setVisibility(View.GONE);
            } else {
                service.dialogExit();
            }
        }
        // The || short-circuits, so for back super.onKeyDown never runs and the activity is not
        // finished by it. A back key with a repeat count above 0 is also consumed but does
        // nothing.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //获取车辆编号：扫二维码
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_INPUT_VEHICLE equals IntentIntegrator.REQUEST_CODE, so scans and typed
        // codes share one request code. A result with scan contents is handled here and returns
        // early; an empty or cancelled scan falls through to the typed-code check below.
        if (intentResult != null && !TextUtils.isEmpty(intentResult.getContents())) {
            service.findVehicleCodeByOpen(intentResult.getContents());
            return;
        }

        //获取车辆编号：输入车辆编号
        if (requestCode == REQUEST_CODE_INPUT_VEHICLE && resultCode == RESULT_OK && null != data) {
            // The typed code is read from the Constant.LOAD_PARA_NAME extra; getStringExtra yields
            // null when that extra is absent, and the value is passed on unchecked.
            service.findVehicleCodeByOpen(data.getStringExtra(Constant.LOAD_PARA_NAME));
        }

        // Reached only when no scan content was consumed above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 初始化数据
     */
    private void iniData() {
        //补全最后使用车辆类型
        if (BaseService.loginUser != null) {
            // E-bike permission wins over car: a user allowed both starts on the bike type. If
            // neither is allowed, or nobody is logged in, lastVehicleType keeps whatever value the
            // service already holds.
            if (Constant.VALUE_DB_TRUE.equals(BaseService.loginUser.getAllowEbike())) {
                service.lastVehicleType = Constant.VALUE_VEHICLE_TYPE_BIKE;
            } else if (Constant.VALUE_DB_TRUE.equals(BaseService.loginUser.getAllowCar())) {
                service.lastVehicleType = Constant.VALUE_VEHICLE_TYPE_CAR;
            }
        }

        //地图控件样式设置
        bMapView.showZoomControls(false);

        //初始化事件监听
        iniViewEvent();
        //获取用户的使用情况
        getUserUseMess(service.isFirst);

        //下载相应的广告图片
        service.loadPropImg(rlProp, vpProp);
    }

    /* ------------------------------------------ 事件监听 -----------------------------------------------*/

    /**
     * 事件：个人中心
     *
     * @param view
     */
    @Event(R.id.btnUserCentre)
    private void btnUserCentreOnClick(View view) {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        startActivity(intent);
    }

    /**
     * 事件：呼叫客服
     *
     * @param view
     */
    @Event(R.id.btnHelp)
    private void btnHelpOnClick(View view) {
        service.callCenter();
    }


    /**
     * 事件：刷新
     *
     * @param view
     */
    @Event(R.id.btnRefresh)
    private void btnRefreshOnClick(View view) {
        Log.w(TAG, "btnRefreshOnClick start.");
        // A manual refresh passes false, so an active order or usage is redrawn on the map but its
        // page is not popped up automatically. It does nothing while isRefreshing is still set.
        getUserUseMess(false);
        Log.w(TAG, "btnRefreshOnClick end.");
    }

    /**
     * 事件：重新定位
     *
     * @param view
     */
    @Event(R.id.btnMan)
    private void btnManOnClick(View view) {
        service.locationMan();
    }

    /**
     * 事件：联系客服
     *
     * @param view
     */
    @Event(R.id.btnService)
    private void btnServiceOnClick(View view) {
        Intent intent = new Intent(this, CustomerServiceActivity.class);
        startActivity(intent);
    }

    /**
     * 事件：扫码开车
     *
     * @param view
     */
    @Event(R.id.btnScan)
    private void btnScanOnClick(View view) {
        //扫描二维码
        IntentIntegrator scan = new IntentIntegrator(this);
        // The result comes back to onActivityResult under IntentIntegrator.REQUEST_CODE, using
        // ScanUseVehicleActivity as the capture screen with rotation allowed.
        scan.setOrientationLocked(false);
        scan.setPrompt("请将条码置于取景框内扫描");
        scan.setCaptureActivity(ScanUseVehicleActivity.class);
        scan.initiateScan();
    }

    /**
     * 事件：关闭广告界面
     *
     * @param view
     */
    @Event(R.id.btnPropClose)
    private void btnPropCloseOnClick(View view) {
        rlProp.setVisibility(View.GONE);
    }

    /**
     * 事件：关闭广告界面
     *
     * @param view
     */
    @Event(R.id.rlProp)
    private void rlPropOnClick(View view) {
        // Tapping anywhere on the ad overlay closes it, just as the close button does.
        rlProp.setVisibility(View.GONE);
    }

    /**
     * 事件：拉取/隐藏 用车车型
     *
     * @param view
     */
    @Event(R.id.btnOpenSelect)
    private void btnOpenSelectOnClick(View view) {
        // Only GONE counts as closed; a selector in any other visibility state is hidden by the
        // tap.
        if (rgVehicleSelect.getVisibility() == View.GONE) {
            rgVehicleSelect.setVisibility(View.VISIBLE);
        } else {
            rgVehicleSelect.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化事件监听：
     * 刷新完成
     * 用车类型切换
     */
    private void iniViewEvent() {
        //监听：刷新完成
        service.setRefreshListener(new OnOverListener<Integer>() {
            @Override
            public void onOver(Integer integer) {
                // A null value from the service is ignored. Any non-null value runs a refresh with
                // isAuto false, so no page pops up.
                if (integer != null) {
                    getUserUseMess(false);
                }
            }
        });

        //点击用车类型
        rgVehicleSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each choice first hides the network panel, which still shows a site from the
                // previous list. Bike and car both go through loadTime with their type; group goes
                // through loadGroup. Checking a button from code in loadTime or loadGroup also
                // lands here.
                switch (checkedId) {
                    case R.id.rbEBake:
                        llNetworkPanel.setVisibility(View.GONE);
                        //获取用户可用时租车辆
                        loadTime(Constant.VALUE_VEHICLE_TYPE_BIKE);
                        break;
                    case R.id.rbCar:
                        llNetworkPanel.setVisibility(View.GONE);
                        //获取用户可用时租车辆
                        loadTime(Constant.VALUE_VEHICLE_TYPE_CAR);
                        break;
                    case R.id.rbGroup:
                        llNetworkPanel.setVisibility(View.GONE);
                        //获取用户可用团车车辆
                        loadGroup();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /* ------------------------------------------ 业务方法 -----------------------------------------------*/


    /**
     * 获取用户的使用情况
     */
    private void getUserUseMess(final boolean isAuto) {
        // isRefreshing blocks overlapping refreshes. Every path must clear it: loadTime,
        // loadGroup, each type branch below (an unknown type included) and the catch block. A new
        // type branch that does not clear it makes every later call return here.
        if (service.isRefreshing) {
            return;
        }
        try {
            // Set inside the try so the catch below clears it again if anything in this method
            // throws before a branch does.
            service.isRefreshing = true;
            //网点信息框
            llNetworkPanel.setVisibility(View.GONE);

            //按钮：用车中状态
            btnUseCar.setVisibility(View.GONE);

            //按钮：扫码开车
            btnScan.setVisibility(View.GONE);

            //不是首次打开app
            service.isFirst = false;

            //判断游客
            if (service.isTourist(false)) {
                //游客状态，不显示Radio显示时租
                llVehicleSelect.setVisibility(View.GONE);
                // Tourists never reach the server call. The selector row is hidden, bike and car
                // stay available, group is hidden, and the map loads for lastVehicleType.
                rbEBake.setVisibility(View.VISIBLE);
                rbCar.setVisibility(View.VISIBLE);
                rbGroup.setVisibility(View.GONE);

                //获取用户可用时租车辆
                loadTime(service.lastVehicleType);
            } else {
                // Logged-in users: the usage state is fetched by the service and handled in
                // onOver, where each branch must clear isRefreshing itself.
                service.getUserUseMess(new OnOverListener<GetUserUseMessResponse>() {
                    @Override
                    public void onOver(final GetUserUseMessResponse getUserUseMessResponse) {
                        Log.w(TAG, "onOver(GetUserUseMessResponse getUserUseMessResponse) {");
                        //使用情况为空，弹框提示用户重试
                        if (getUserUseMessResponse == null || getUserUseMessResponse.getLoadState() == null) {
                            //提示：网络错误
                            UIUtil.showDialog(MainActivity.this, "错误", "网络连接错误，请重试", "重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The retry keeps the original isAuto, so an automatic
                                            // first-launch popup still happens if the retry
                                            // succeeds.
                                            MainActivity.this.getUserUseMess(isAuto);
                                        }
                                    });
                            // Cleared right after showing the dialog; otherwise the retry button's
                            // call would hit the isRefreshing guard and return.
                            service.isRefreshing = false;
                            return;
                        }

                        //状态信息
                        long type = getUserUseMessResponse.getLoadState();
                        Log.w(TAG, "type=" + type);

                        //根据用户的可用类型，显示用车类型
                        int allowCount = 0;
                        // All three types are hidden first and then shown again by permission, so
                        // an option withdrawn since the last refresh disappears.
                        rbEBake.setVisibility(View.GONE);
                        rbCar.setVisibility(View.GONE);
                        rbGroup.setVisibility(View.GONE);

                        if (Constant.VALUE_DB_TRUE.equals(BaseService.loginUser.getAllowEbike())) {
                            rbEBake.setVisibility(View.VISIBLE);
                            allowCount++;
                        }

                        if (Constant.VALUE_DB_TRUE.equals(BaseService.loginUser.getAllowCar())) {
                            rbCar.setVisibility(View.VISIBLE);
                            allowCount++;
                        }

                        if (BaseService.isGroup) {
                            rbGroup.setVisibility(View.VISIBLE);
                            allowCount++;
                        }

                        // The selector row shows only when two or more types are offered. For
                        // example, bike allowed, car not and isGroup true gives allowCount 2, so
                        // the row shows; bike alone gives 1 and it stays hidden.
                        if (allowCount < 2) {
                            llVehicleSelect.setVisibility(View.GONE);
                        } else {
                            llVehicleSelect.setVisibility(View.VISIBLE);
                        }

                        // A plain query state from the server gives way to the mode the user last
                        // browsed. If the server reports the time query state but lastRefresh
                        // holds the group query state after loadGroup, the group map loads
                        // instead. When lastRefresh is not above 0L, the server's state is kept.
                        if ((type == GetUserUseMessResponse.VALUE_LOAD_STATE_11_TIME_QUERY || type == GetUserUseMessResponse.VALUE_LOAD_STATE_21_GROUP_QUERY) && service.lastRefresh > 0L) {
                            type = service.lastRefresh;
                        }

                        if (type == GetUserUseMessResponse.VALUE_LOAD_STATE_11_TIME_QUERY) { //时租车辆-可用车
                            // loadTime clears isRefreshing and records lastRefresh for the next
                            // refresh.
                            loadTime(service.lastVehicleType);
                        } else if (type == GetUserUseMessResponse.VALUE_LOAD_STATE_12_TIME_ORDER) {    //时租车辆-预约车
                            // While a booking is active the type selector is hidden. The service
                            // places the booked car on the map, and its callback opens the booking
                            // page.
                            llVehicleSelect.setVisibility(View.GONE);
                            // Held in a final local so the map callback and the button listener
                            // below open the same item.
                            final ListCarInfoItem listCarInfoItem = getUserUseMessResponse.getListCarInfoItem();

                            //显示车辆到地图上
                            service.timeCarInfo(bMapView, listCarInfoItem, new OnOverListener<Integer>() {
                                @Override
                                public void onOver(Integer integer) {
                                    //加载页面
                                    service.loadTimeOrderCar(listCarInfoItem);
                                }
                            });

                            //是否自动弹出订单状态
                            if (isAuto) {
                                //加载页面
                                service.loadTimeOrderCar(getUserUseMessResponse.getListCarInfoItem());
                            }

                            //显示用车按钮
                            btnUseCar.setVisibility(View.VISIBLE);
                            // The click listener is replaced on every refresh, so the button
                            // always opens the latest booking.
                            btnUseCar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //加载页面
                                    service.loadTimeOrderCar(listCarInfoItem);
                                }
                            });
                            // Cleared only after the map, popup and button are set up for this
                            // state.
                            service.isRefreshing = false;
                        } else if (type == GetUserUseMessResponse.VALUE_LOAD_STATE_13_TIME_USE) { //时租车辆-用车中
                            // Same pattern as the booking branch, but it opens the in-use page
                            // through loadTimeUseCar.
                            llVehicleSelect.setVisibility(View.GONE);
                            final ListCarInfoItem listCarInfoItem = getUserUseMessResponse.getListCarInfoItem();

                            //显示车辆到地图上
                            service.timeCarInfo(bMapView, listCarInfoItem, new OnOverListener<Integer>() {
                                @Override
                                public void onOver(Integer integer) {
                                    //加载页面
                                    service.loadTimeUseCar(listCarInfoItem);
                                }
                            });

                            //是否自动弹出使用状态
                            if (isAuto) {
                                //加载页面
                                service.loadTimeUseCar(getUserUseMessResponse.getListCarInfoItem());
                            }

                            //显示用车按钮
                            btnUseCar.setVisibility(View.VISIBLE);
                            //显示用车按钮
                            btnUseCar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //加载页面
                                    service.loadTimeUseCar(listCarInfoItem);
                                }
                            });
                            service.isRefreshing = false;
                        } else if (type == GetUserUseMessResponse.VALUE_LOAD_STATE_21_GROUP_QUERY) { //团车车辆-可用车
                            // loadGroup clears isRefreshing and records lastRefresh.
                            loadGroup();
                        } else if (type == GetUserUseMessResponse.VALUE_LOAD_STATE_22_GROUP_USE) { //团车车辆-用车中
                            // A group vehicle in use: the map callback, the first-launch popup and
                            // the button all open loadGroupUseCar with the same vehicle.
                            llVehicleSelect.setVisibility(View.GONE);
                            //团车使用中车辆
                            final VehicleCacheVO vehicle = getUserUseMessResponse.getVehicle();
                            //显示车辆到地图上
                            service.groupCarInfo(bMapView, vehicle, new OnOverListener<Integer>() {
                                @Override
                                public void onOver(Integer integer) {
                                    //加载页面
                                    service.loadGroupUseCar(vehicle);
                                }
                            });
                            //是否自动弹出使用状态
                            if (isAuto) {
                                //弹出页面
                                service.loadGroupUseCar(vehicle);
                            }
                            //显示用车按钮
                            btnUseCar.setVisibility(View.VISIBLE);
                            //显示用车按钮
                            btnUseCar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //弹出页面
                                    service.loadGroupUseCar(vehicle);
                                }
                            });
                            service.isRefreshing = false;
                        } else if (type == GetUserUseMessResponse.VALUE_LOAD_STATE_23_GROUP_ASK) { //团车车辆-待审核
                            // Pending approval. The vehicle may be null, in which case the map
                            // step is skipped, but the popup and button still pass it, along with
                            // gcUseAsk, to loadGroupWaitAsk.
                            llVehicleSelect.setVisibility(View.GONE);
                            //团车用车申请
                            final GcUseAsk gcUseAsk = getUserUseMessResponse.getGcUseAsk();
                            //团车使用中车辆
                            final VehicleCacheVO vehicle = getUserUseMessResponse.getVehicle();

                            //显示车辆到地图上
                            if (vehicle != null) {
                                service.groupCarInfo(bMapView, vehicle, new OnOverListener<Integer>() {
                                    @Override
                                    public void onOver(Integer integer) {
                                        //加载页面
                                        service.loadGroupWaitAsk(gcUseAsk, vehicle);
                                    }
                                });
                            }
                            //是否自动弹出使用状态
                            if (isAuto) {
                                //弹出页面
                                service.loadGroupWaitAsk(gcUseAsk, vehicle);
                            }
                            //显示用车按钮
                            btnUseCar.setVisibility(View.VISIBLE);
                            //显示用车按钮
                            btnUseCar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //弹出页面
                                    service.loadGroupWaitAsk(gcUseAsk, vehicle);
                                }
                            });
                            service.isRefreshing = false;
                        } else { // any other state: nothing to show, the refresh is over
                            service.isRefreshing = false;
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Any exception thrown within this method ends the refresh, so later calls are not
            // blocked by a stale flag.
            service.isRefreshing = false;
            Log.e(TAG, "getUserUseMess error:" + ex.toString());
        }
    }


    /**
     * 加载时租车辆
     * 显示扫码开车按钮
     */
    private void loadTime(Long vehicleType) {
        // The scan button shows only in bike mode. A null vehicleType hides it and, further down,
        // leaves lastVehicleType unchanged.
        if (Constant.VALUE_VEHICLE_TYPE_BIKE.equals(vehicleType)) {
            //显示扫码开车
            btnScan.setVisibility(View.VISIBLE);
        } else {
            //隐藏扫码开车
            btnScan.setVisibility(View.GONE);
        }

        //补充上一次使用车型记录
        if (vehicleType != null) {
            // Stored so the next refresh, or a tourist load, reopens this type.
            service.lastVehicleType = vehicleType;
        }

        // Syncs the radio button with the type. setChecked fires the group's listener, which runs
        // loadTime for the same type before this call goes on. Inside that nested call the button
        // is already checked, so it does not recurse further.
        if (!rbEBake.isChecked() && Constant.VALUE_VEHICLE_TYPE_BIKE.equals(service.lastVehicleType)) {
            //车辆类型为电单车
            rbEBake.setChecked(true);
        }
        if (!rbCar.isChecked() && Constant.VALUE_VEHICLE_TYPE_CAR.equals(service.lastVehicleType)) {
            //车辆类型为汽车
            rbCar.setChecked(true);
        }

        //获取时租网点
        service.timeListAreaInfo(bMapView, new OnOverListener<Integer>() {
            @Override
            public void onOver(Integer networkIndex) {
                // First callback: a site was chosen on the map, and its index opens the panel. The
                // second callback closes the panel when the service calls it.
                loadNetwork(networkIndex);
            }
        }, new OnOverListener<Integer>() {
            @Override
            public void onOver(Integer integer) {
                //关闭网点信息框
                if (llNetworkPanel.getVisibility() == View.VISIBLE) {
                    llNetworkPanel.setVisibility(View.GONE);
                }

            }
        });

        //记录刷新类型
        service.lastRefresh = GetUserUseMessResponse.VALUE_LOAD_STATE_11_TIME_QUERY;
        // Recorded so a later query state from the server reopens the time mode. isRefreshing is
        // cleared here because getUserUseMess relies on this method to end its refresh.
        service.isRefreshing = false;
    }


    /**
     * 加载团车车辆
     */
    private void loadGroup() {
        //隐藏扫码开车
        btnScan.setVisibility(View.GONE);

        // Checking rbGroup fires the group listener, which runs loadGroup once more; in that
        // nested call rbGroup is already checked, so no further recursion follows.
        if (!rbGroup.isChecked()) {
            //车辆类型为团车
            rbGroup.setChecked(true);
        }

        //获取团车网点
        service.groupListAreaInfo(bMapView, new OnOverListener<Integer>() {
            @Override
            public void onOver(Integer networkIndex) {
                loadNetwork(networkIndex);
            }
        }, new OnOverListener<Integer>() {
            @Override
            public void onOver(Integer integer) {
                //关闭网点信息框
                if (llNetworkPanel.getVisibility() == View.VISIBLE) {
                    llNetworkPanel.setVisibility(View.GONE);
                }

            }
        });

        //记录刷新类型
        service.lastRefresh = GetUserUseMessResponse.VALUE_LOAD_STATE_21_GROUP_QUERY;
        // Same as in loadTime: this records the group mode for the next server query state and
        // ends the refresh started in getUserUseMess.
        service.isRefreshing = false;
    }

    /**
     * 显示网点信息
     */
    private void loadNetwork(Integer networkIndex) {
        // The panel is shown first, then the service fills the name, content, counts and car list
        // for the site index passed from the map callback.
        if (llNetworkPanel.getVisibility() == View.GONE) {
            llNetworkPanel.setVisibility(View.VISIBLE);
        }

        service.loadNetwork(networkIndex, networkName, networkContent, llNavigation, networkCarCount, networkChargingCount, networkStopCount, listViewCars, ivCarNull);
    }

}
