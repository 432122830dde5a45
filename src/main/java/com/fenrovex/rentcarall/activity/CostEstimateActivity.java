/*
 * Shows a rental car on a Baidu map, estimates trip cost, and starts or ends charging from a
 * scanned QR code. The car item arrives as a Serializable intent extra. Its GPS coordinates are
 * converted to Baidu coordinates and drawn, and one second later the map view runs a route search
 * to the car. Each finished map move stores the map center and reverse-geocodes it into the
 * end-location button. The estimate button plans a driving route from the user's location to that
 * center and sends the duration in minutes to the service for a fare. The two charging buttons set
 * a flag and start a scan; onActivityResult splits the scan into pile and gun numbers and confirms
 * in a dialog before calling the service.
 */
package com.fenrovex.rentcarall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.time.car.CostEstimateResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.service.CostEstimateService;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.baidu.BaiduUtils;
import com.fenrovex.view.BdmapManCarView;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 费用预估
 */
public class CostEstimateActivity extends AppCompatActivity {

    private static final String LOGTAG = CostEstimateActivity.class.getSimpleName();

    /**
     * Intent extra key for the ListCarInfoItem this screen needs; DrivereportActivity also uses
     * this key when it opens its detail screen.
     */
    public static final String LOAD_DATA_NAME = "LOAD_DATA_NAME";

    @ViewInject(R.id.xldh_startLoc)
    private Button xldh_startLoc;

    @ViewInject(R.id.xldh_endLoc)
    private Button xldh_endLoc;

    @ViewInject(R.id.xldh_startCharging)
    private Button xldh_startCharging;

    @ViewInject(R.id.xldh_endCharging)
    private Button xldh_endCharging;

    @ViewInject(R.id.bdmapManCarView)
    private BdmapManCarView bdmapManCarView;

    @ViewInject(R.id.xldh_yugumoney)
    private Button xldh_yugumoney;

    /**
     * Car passed in by the caller; its id goes with the estimate request and with both charging
     * requests.
     */
    private ListCarInfoItem listCarInfoItem;

    /**
     * Car position in Baidu coordinates, set from the intent's GPS values; it stays null if the
     * item has no coordinates and is the target of the delayed route search.
     */
    private LatLng desLatLng;

    private CostEstimateService service;

    /**
     * Map center after the last finished map move; until the map is first moved, the estimate
     * button routes to 0.0, 0.0.
     */
    double center_lat = 0.0;
    double center_lng = 0.0;

    /**
     * Search object taken from the map view; routePlanSearch sets this activity's result listener
     * on it before each driving search.
     */
    RoutePlanSearch mSearch;

    /**
     * Which action the next scan result confirms: true for start, false for end; each charging
     * button sets it before its scan.
     */
    boolean isStartCharging;


    private OnOverListener<LatLng> latLngListener = new OnOverListener<LatLng>() {
        @Override
        public void onOver(LatLng latLng) {
            if (latLng != null) {
                desLatLng = latLng;
                bdmapManCarView.showCarByMap(desLatLng, "");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_estimate);

        // Injection must run before any @ViewInject field is read; the next lines read
        // bdmapManCarView and its mSearch.
        x.view().inject(this);
        service = new CostEstimateService(this);
        mSearch = bdmapManCarView.mSearch;
        // Any failure while loading, such as a non-numeric lat or lng string thrown by
        // Double.parseDouble, is logged and shown as a toast, and the screen stays open.
        try {
            iniData();
        } catch (Exception e) {
            Log.e(LOGTAG, "预约车辆页面加载数据异常：" + e.toString());
            UIUtil.showToast(getApplicationContext(), "加载数据异常，请退出后重试");
        }
    }

    private void iniData() {
        // If this is null, a toast is shown and the screen closes: no map listener is set and no
        // route search is scheduled.
        listCarInfoItem = (ListCarInfoItem) getIntent().getSerializableExtra(LOAD_DATA_NAME);
        if (listCarInfoItem == null) {
            UIUtil.showToast(getApplicationContext(), "参数异常");
            finish();
        } else {
            // Both coordinates must be non-empty; otherwise no marker is drawn and desLatLng stays
            // null.
            if (!TextUtils.isEmpty(listCarInfoItem.getLat()) && !TextUtils.isEmpty(listCarInfoItem.getLng())) {
                double gpsLat = Double.parseDouble(listCarInfoItem.getLat());
                double gpsLng = Double.parseDouble(listCarInfoItem.getLng());
                LatLng gpsLatLng = new LatLng(gpsLat, gpsLng);
                ////把gps坐标转换成百度坐标
                desLatLng = BaiduUtils.gpsToBdll09(gpsLatLng);
                bdmapManCarView.showCarByMap(desLatLng, "");
            }


            // Only the end of a map move is handled: the new center is stored for the estimate
            // button and reverse-geocoded into the end-location text.
            bdmapManCarView.mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {
                }

                @Override
                public void onMapStatusChange(MapStatus mapStatus) {

                }
                //地图状态改变结束
                @Override
                public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    //获取地图中心坐标
                    LatLng centerLatLng = mapStatus.target;
                    center_lat = centerLatLng.latitude;
                    center_lng = centerLatLng.longitude;
                    //设置结束位置
                    bdmapManCarView.getReverseGeoCoder(new LatLng(center_lat, center_lng), new OnOverListener<String>() {
                        @Override
                        public void onOver(String result) {
                            // A null address keeps the previous end-location text.
                            if (result != null) {
                                xldh_endLoc.setText(result);
                            }
                        }
                    });
                }
            });


            // Runs one second later on this thread's handler; desLatLng is read when the delay
            // ends, so it is null if the car had no coordinates.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bdmapManCarView.routePlanSearch(desLatLng);

                }
            }, 1000);

        }
    }

    @Override
    protected void onDestroy() {
        // Map view and service are released before the superclass teardown.
        bdmapManCarView.onDestroy();
        service.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded so the map view follows the activity's lifecycle.
        bdmapManCarView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bdmapManCarView.onPause();
    }

    /**
     * 开始充电
     *
     * @param view
     */
    @Event(R.id.xldh_startCharging)
    private void startChargingButOnClick(View view) {
        isStartCharging = true;
        callCameraScan();

    }

    /**
     * 结束充电
     *
     * @param view
     */
    @Event(R.id.xldh_endCharging)
    private void endChargingButOnClick(View view) {
        isStartCharging = false;
        callCameraScan();
    }

    /**
     * 开始地点
     *
     * @param view
     */
    @Event(R.id.xldh_startLoc)
    private void startLocButOnClick(View view) {

    }

    /**
     * 结束地点
     *
     * @param view
     */
    @Event(R.id.xldh_endLoc)
    private void endLocButOnClick(View view) {

    }

    /**
     * 费用预估
     *
     * @param view
     */
    @Event(R.id.xldh_yugumoney)
    private void yugumoneyButOnClick(View view) {
        // Routes from the user's location to the last stored map center; the cost dialog comes
        // later from getRoutePlanResultListener.
        routePlanSearch(new LatLng(center_lat, center_lng));
    }

    /**
     * 打开摄像机,扫描充电枪二维码
     */
    private void callCameraScan() {
        service.startScan();
    }

    /**
     * 捕获解析二维码结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A null result means this was not a scan result, so the superclass gets it.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // 处理二维码扫描结果
            if (null != scanResult.getContents()) {
                // Expected form is "pile,gun": for example "A12,3" gives pile A12 and gun 3, and
                // fields after the second are ignored. Text without a comma gives one part and the
                // format toast.
                String[] parts = scanResult.getContents().split(",");
                if (parts.length > 1) {
                    final String pile = parts[0];
                    final String gun = parts[1];
                    if (TextUtils.isEmpty(pile)) {
                        UIUtil.showToast(getApplicationContext(), "二维码内充电桩编号为空！");
                    } else if (TextUtils.isEmpty(gun)) {
                        UIUtil.showToast(getApplicationContext(), "二维码内充电枪编号为空！");
                    } else if (!TextUtils.isDigitsOnly(gun)) {
                        UIUtil.showToast(getApplicationContext(), "充电桩编码格式错误");
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("充电桩信息");
                        builder.setIcon(android.R.drawable.ic_dialog_info);
                        builder.setMessage("充电桩编号：" + parts[0] + "\n充电枪编号：" + parts[1]);
                        builder.setNegativeButton("取消", null);
                        // The button label follows the flag as it is when the dialog is built.
                        builder.setNeutralButton((isStartCharging ? "开始充电" : "结束充电"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads the flag at tap time, not when the dialog was built. The
                                // gun text was checked above to be digits only.
                                if (isStartCharging) {
                                    service.chargStart(pile,Long.parseLong(gun),listCarInfoItem.getId(), new OnOverListener<BaseResponse>() {
                                        @Override
                                        public void onOver(BaseResponse baseResponse) {
                                            // A null response shows no toast; only success is
                                            // reported here.
                                            if(baseResponse!=null){
                                                UIUtil.showToast(CostEstimateActivity.this,"开始充电成功");
                                            }
                                        }
                                    });
                                } else {

                                    service.chargOver(pile,Long.parseLong(gun),listCarInfoItem.getId(), new OnOverListener<BaseResponse>() {
                                        @Override
                                        public void onOver(BaseResponse baseResponse) {

                                            if(baseResponse!=null){
                                                UIUtil.showToast(CostEstimateActivity.this,"结束充电成功");
                                            }

                                        }
                                    });

                                }
                            }
                        });
                        builder.show();
                    }
                } else {
                    UIUtil.showToast(this, "充电桩编码格式错误");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 费用预估获取路线
     *
     * @param toLatLng
     */
    public void routePlanSearch(LatLng toLatLng) {
        // Sets the cost-estimate listener on the shared search object before searching, so this
        // call's driving result reaches getRoutePlanResultListener.
        mSearch.setOnGetRoutePlanResultListener(getRoutePlanResultListener);
        PlanNode stNode = PlanNode.withLocation(bdmapManCarView.manLocation);//开始位置位用户位置
        PlanNode enNode = PlanNode.withLocation(toLatLng);//目标位置

        mSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode)
                .to(enNode));
    }

    //获取目标位置返回监听
    private OnGetRoutePlanResultListener getRoutePlanResultListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        // Only driving results are handled; walking, transit, mass-transit, indoor and biking
        // results are ignored.
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            List<DrivingRouteLine> drivingRouteLines = drivingRouteResult.getRouteLines();
            // A null or empty route list shows the no-result toast.
            if (drivingRouteLines != null && drivingRouteLines.size() > 0) {
                // Only the first route line is used.
                int sec = drivingRouteLines.get(0).getDuration();
                // A duration of zero or below is treated as no result.
                if (sec > 0) {
                    // Seconds are floored to whole minutes: 150 s gives 2 minutes, and 30 s gives
                    // 0 minutes, which is still sent.
                    final int minute = sec / 60;//分钟
                    // minute + "" turns the int into a string so Long.parseLong can produce the
                    // long the service takes.
                    service.yuguMoney(Long.parseLong(minute + ""), listCarInfoItem.getId(), new OnOverListener<CostEstimateResponse>() {
                        @Override
                        public void onOver(CostEstimateResponse costEstimateResponse) {
                            // The dialog shows minutes, total cost and description only when the
                            // service returns a response.
                            if (costEstimateResponse != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(CostEstimateActivity.this);
                                builder.setTitle("费用预估");
                                builder.setIcon(android.R.drawable.ic_dialog_info);
                                builder.setMessage("大概用时：" + minute + "分钟\n用车费用：" + costEstimateResponse.getTotalCost() + "元\n描述：" + costEstimateResponse.getEstimateContent());
                                builder.setNegativeButton("确定", null);
                                builder.show();
                            }
                        }
                    });

                } else {
                    UIUtil.showToast(CostEstimateActivity.this, "抱歉，未搜索到结果");
                }
            } else {
                UIUtil.showToast(CostEstimateActivity.this, "抱歉，未搜索到结果");
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };
}
