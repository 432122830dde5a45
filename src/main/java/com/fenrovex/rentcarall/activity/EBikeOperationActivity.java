/*
 * Controls one rented e-bike. It shows the car, pickup point and price from the intent, and runs
 * start, temporary stop, return, honk and cancel. CarOperationService makes the server calls and
 * holds the shared state listCarInfoItem, loadType and lastCommand; BluetoothService sends the
 * device commands. A loadType of 1 shows the order panel with stop and return disabled; any other
 * value shows the in-use panel and the trip report. Each operation records lastCommand and checks
 * Bluetooth first. When Bluetooth is ready, BluetoothService reports state 1 to
 * bluetoothChangeListener, which reruns that command. Start can also be triggered by scanning a
 * code that matches the car number.
 */
package com.fenrovex.rentcarall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.time.car.OverResponse;
import com.fenrovex.rentcarall.api.vo.time.car.PayResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.service.BluetoothService;
import com.fenrovex.rentcarall.service.CarOperationService;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.bluetooth4.Bluetooth4Util;
import com.fenrovex.rentcarall.util.business.CarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 骑行操作
 */
public class EBikeOperationActivity extends AppCompatActivity {

    /**
     * Intent extra key for the stage value; when the extra is absent, iniData uses 1.
     */
    public static final String LOAD_TYPE_PARA_NAME = "LOAD_TYPE_PARA_NAME";

    private static final String TAG = EBikeOperationActivity.class.getSimpleName();
    private CarOperationService service;
    private BluetoothService bluetoothService;

    /**
     * Request code for CarOverMessActivity; an OK result for it closes this page.
     */
    private final static int REQUEST_ACTIVITY_OVER_CODE = 1001; ///< 还车页面结果常量

    ///< 控件变量
    @ViewInject(R.id.btnHooter)
    private Button btnHooter;
    @ViewInject(R.id.btnStart)
    private Button btnStart;
    @ViewInject(R.id.btnTemp)
    private Button btnTemp;
    @ViewInject(R.id.btnOver)
    private Button btnOver;
    @ViewInject(R.id.btnCancelOrder)
    private Button btnCancelOrder;
    @ViewInject(R.id.btnScanStart)
    private Button btnScanStart;
    @ViewInject(R.id.carNo)
    private TextView carNo;
    @ViewInject(R.id.tvNetwork)
    private TextView tvNetwork;
    @ViewInject(R.id.tvAddress)
    private TextView tvAddress;
    @ViewInject(R.id.iniBluetoothLayout)
    private LinearLayout iniBluetoothLayout;
    @ViewInject(R.id.btnBluetoothNetwork)
    private Button btnBluetoothNetwork;
    @ViewInject(R.id.btnBluetoothWait)
    private Button btnBluetoothWait;
    @ViewInject(R.id.pbBluetoothWait)
    private ProgressBar pbBluetoothWait;
    @ViewInject(R.id.btnBluetoothExit)
    private Button btnBluetoothExit;
    @ViewInject(R.id.llOrder)
    private LinearLayout llOrder;
    @ViewInject(R.id.llOrderMess)
    private LinearLayout llOrderMess;
    @ViewInject(R.id.llUseMess)
    private LinearLayout llUseMess;
    @ViewInject(R.id.tvFeeRule)
    private TextView tvFeeRule;
    @ViewInject(R.id.tvFeeRuleTimeUnit)
    private TextView tvFeeRuleTimeUnit;
    @ViewInject(R.id.tvMileage)
    private TextView tvMileage;
    @ViewInject(R.id.ivDumpEnergy)
    private ImageView ivDumpEnergy;
    @ViewInject(R.id.tvNetworkCaption)
    private  TextView tvNetworkCaption;
    @ViewInject(R.id.tvDumpEnergy)
    private TextView tvDumpEnergy;
    @ViewInject(R.id.tvAmount)
    private TextView tvAmount;
    @ViewInject(R.id.tvRentTime)
    private TextView tvRentTime;
    @ViewInject(R.id.tvMileage2)
    private TextView tvMileage2;
    @ViewInject(R.id.tvKWH)
    private TextView tvKWH;
    @ViewInject(R.id.ivDumpEnergy2)
    private ImageView ivDumpEnergy2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebike_operation);
        bluetoothService = new BluetoothService(this);
        service = new CarOperationService(this);

        ///< 初始化注解框架
        x.view().inject(this);

        ///< 加载数据
        try {
            // Errors while loading are only logged, so the page may stay partly filled.
            iniData();
        }catch (Exception ex) {
            Log.e(TAG, "iniData error:" + ex.toString());
        }
    }


    @Override
    protected void onDestroy() {
        //刷新主页面
        service.refreshMain();
        // The main page refresh is requested first; then the Bluetooth and operation services are
        // released before the super call.
        bluetoothService.onDestroy();
        service.onDestroy();
        super.onDestroy();
    }

    /**
     * Any loading dialog left open by the caller is dismissed each time the page becomes visible.
     */
    @Override
    protected void onStart() {
        //关闭加载提示框
        UIUtil.dismissProgressDialog("");
        super.onStart();
    }

    /**
     * 初始化页面数据
     */
    private void iniData() {
        // All Bluetooth prompt widgets start hidden; they are passed to isBluetoothEnable, which
        // works with them when Bluetooth is not ready.
        iniBluetoothLayout.setVisibility(View.GONE);
        btnBluetoothNetwork.setVisibility(View.GONE);
        btnBluetoothWait.setVisibility(View.GONE);
        btnBluetoothExit.setVisibility(View.GONE);

        ///< 获取参数
        service.listCarInfoItem = (ListCarInfoItem) getIntent().getSerializableExtra(Constant.LOAD_PARA_NAME);
        // Without the car item, every button handler would dereference null, so the page shows a
        // toast and closes at once.
        if (service.listCarInfoItem == null) {
            UIUtil.showToast(getApplicationContext(), "参数错误");
            finish();
            return;
        }
        service.loadType = getIntent().getLongExtra(LOAD_TYPE_PARA_NAME, 1);

        ///< 顶部固定显示信息
        if (service.listCarInfoItem.getpPoint() != null)
        {
            tvNetwork.setText(service.listCarInfoItem.getpPoint().getPname());
            tvAddress.setText(service.listCarInfoItem.getpPoint().getpContent());   ///< 网点地址
        }
        carNo.setText(service.listCarInfoItem.getCarNo());

        // Both price values are needed. The start time is shown as minutes, except that exactly 60
        // shows 每小时; for example, 30 shows 30分钟.
        if (service.listCarInfoItem.getPriceStartValue() != null && service.listCarInfoItem.getPriceStartTime()
                != null)
        {
            String _omFee = String.valueOf(service.listCarInfoItem.getPriceStartValue());
            String _omTime = String.valueOf(service.listCarInfoItem.getPriceStartTime());
            String _omTimeUnit = _omTime + "分钟";
            if (service.listCarInfoItem.getPriceStartTime() == 60) {
                _omTimeUnit = "每小时";
            }
            tvFeeRule.setText(_omFee);
            tvFeeRuleTimeUnit.setText(_omTimeUnit);
        }

        String _xhmile = "";
        // A null mileage leaves the field empty instead of showing the text null.
        if (service.listCarInfoItem.getXhmile() != null)
            _xhmile = String.valueOf(service.listCarInfoItem.getXhmile());
        tvMileage.setText(_xhmile);
        if (service.listCarInfoItem.getElectricity() != null) {
            tvDumpEnergy.setText(String.valueOf(service.listCarInfoItem.getElectricity()));
            // longValue drops any fraction before the battery image is chosen; for example, 57.8
            // picks the image for 57.
            ivDumpEnergy.setImageResource(CarUtil.getEleImgResourceByDouble(service.listCarInfoItem.getElectricity().longValue()));
        }

        ///< 实例化报告页面控件
        service.iniTravelReportView(tvAmount, tvRentTime, tvMileage2, tvKWH, ivDumpEnergy2);

        ///< 设置监听
        bluetoothService.setBluetoothChangeListener(bluetoothChangeListener);

        loadByType();
    }

    /**
     * 页面返回结果判断
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ///< 获取二维码扫描结果
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that are not its own, so other
        // results fall through to the else branch.
        if(result != null && !TextUtils.isEmpty(result.getContents())) {
            String scanResult = result.getContents();
            scanOperation(scanResult);
        } else {
            // Covers a scan whose code came back as an extra under Constant.LOAD_PARA_NAME instead
            // of in the standard scan result format.
            if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
                String scanResult = data.getStringExtra(Constant.LOAD_PARA_NAME);
                scanOperation(scanResult);
            }
            else if (requestCode == Bluetooth4Util.REQUEST_ENABLE_BT) {  ///< 蓝牙未开启
                // If the user declines to turn on Bluetooth, the page closes, because every
                // vehicle command needs it.
                if (resultCode == RESULT_CANCELED) {
                    finish(); return;
                }
                bluetoothService.sendConnect(); ///< connect命令检测是否开启
            }
            else if (requestCode == REQUEST_ACTIVITY_OVER_CODE && resultCode == RESULT_OK) {
                // The return page finished successfully, so this page closes too, without calling
                // super.
                finish(); return;
            }
            // Reached only by branches that did not return early.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 联网操作
     */
    @Event(value = R.id.btnBluetoothNetwork)
    private void btnBluetoothNetworkOnClick(View view)
    {
        bluetoothService.startNetworkControl();
    }

    /**
     * 再次等待
     */
    @Event(value = R.id.btnBluetoothWait)
    private void btnBluetoothWaitOnClick(View view) {
        bluetoothService.bluetoothWait();
    }

    /**
     * 退出操作
     * @param view
     */
    @Event(value = R.id.btnBluetoothExit)
    private void btnBluetoothExitOnClick(View view) {
        try {
            finish();
        }catch (Exception ex)
        {
            UIUtil.showToast(this, "关闭窗体异常");
            Log.e(TAG, "btnBluetoothExitOnClick error:" + ex.toString());
        }
    }

    /**
     * 取消订单
     * @param view
     */
    @Event(value = R.id.btnCancelOrder)
    private void btnCancelOrderOnClick(View view)
    {
        service.orderCancelFast();
    }

    /**
     * 二维码扫描开始
     * @param view
     */
    @Event(value = R.id.btnScanStart)
    private void btnScanStartOnClick(View view) {
        //使用自定义的扫描界面ScanUseVehicleActivity
        new IntentIntegrator(this)
                .setOrientationLocked(false)
                .setPrompt("请将条码置于取景框内扫描")
                .setCaptureActivity(ScanUseVehicleActivity.class)
                .initiateScan();
    }

    /**
     * 鸣笛
     * @param view
     */
    @Event(value = R.id.btnHooter)
    private void btnHooterOnClick(View view)
    {
        UIUtil.btnWaitControl(view);
        service.sendHonking();
    }

    /**
     * 启动操作
     * @param view
     */
    @Event(value = R.id.btnStart)
    private void btnStartOnClick(View view)
    {
        // lastCommand is set before the Bluetooth check, so the listener knows to rerun start once
        // Bluetooth is ready.
        service.lastCommand = CarOperationService.VALUE_COMMAND_START;
        UIUtil.btnWaitControl(view);

        // When this returns false, the handler stops here; it runs again through
        // bluetoothChangeListener on state 1.
        if (!bluetoothService.isBluetoothEnable(iniBluetoothLayout, pbBluetoothWait, btnBluetoothNetwork, btnBluetoothWait
                , btnBluetoothExit, service.listCarInfoItem.getBluetoothMac(), service.listCarInfoItem.getTerminal())) return;
        // In the order stage the server pay call comes first, and the device run command is sent
        // only after a non-null response. On success the stage switches to 2 and the panels
        // reload, which also loads the trip report.
        if (service.loadType == 1) {
            service.pay(new OnOverListener<PayResponse>() {
                @Override
                public void onOver(PayResponse payResponse) {
                    if (payResponse != null)
                    {
                        bluetoothService.parseRun();
                        if (service.loadType == 1) {
                            ///< 切换视图
                            service.loadType = 2; loadByType();
                        }
                    }
                }
            });
        }else{
            // In the use stage the run command is sent first, then pay. The stage switch inside
            // runs only if loadType is still 1.
            bluetoothService.parseRun();
            service.pay(new OnOverListener<PayResponse>() {
                @Override
                public void onOver(PayResponse payResponse) {
                    if (payResponse != null)
                    {
                        if (service.loadType == 1) {
                            ///< 切换视图
                            service.loadType = 2; loadByType();
                        }
                    }
                }
            });
        }
    }

    /**
     * 临停操作
     * @param view
     */
    @Event(value = R.id.btnTemp)
    private void btnTempOnClick(View view) {
        service.lastCommand = CarOperationService.VALUE_COMMAND_TEMP;
        UIUtil.btnWaitControl(view);

        ///< 先发送报文，再调用服务器接口
        if (!bluetoothService.isBluetoothEnable(iniBluetoothLayout, pbBluetoothWait, btnBluetoothNetwork, btnBluetoothWait
                , btnBluetoothExit, service.listCarInfoItem.getBluetoothMac(), service.listCarInfoItem.getTerminal()))
            return;

        // The device is first asked whether it can stop, using the car's fireOverType; nothing
        // more happens unless it answers true.
        bluetoothService.parseRollCallByStop(service.listCarInfoItem.getFireOverType(), new OnOverListener<Boolean>() {
            @Override
            public void onOver(Boolean canStop) {
                if (canStop)
                {
                    // The temporary-stop command goes to the device first, and the server is told
                    // only if it succeeds; the server response is not used.
                    if (bluetoothService.parseTemp())
                    {
                        service.tempStopStart(new OnOverListener<BaseResponse>() {
                            @Override
                            public void onOver(BaseResponse baseResponse) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 还车操作
     * @param view
     */
    @Event(value = R.id.btnOver)
    private void btnOverOnClick(View view) {
        service.lastCommand = CarOperationService.VALUE_COMMAND_OVER;
        UIUtil.btnWaitControl(view);

        if (!bluetoothService.isBluetoothEnable(iniBluetoothLayout, pbBluetoothWait, btnBluetoothNetwork, btnBluetoothWait
                , btnBluetoothExit, service.listCarInfoItem.getBluetoothMac(), service.listCarInfoItem.getTerminal())) return;

        bluetoothService.parseRollCallByStop(service.listCarInfoItem.getFireOverType(), new OnOverListener<Boolean>() {
            @Override
            public void onOver(Boolean canStop) {
                if (canStop)
                {
                    // For a return, the server overReady call runs before the device stop command.
                    // The return page opens only if both succeed, and it receives the response
                    // data and the car id.
                    service.overReady(new OnOverListener<OverResponse>() {
                        @Override
                        public void onOver(OverResponse overResponse) {
                            if (overResponse != null)
                            {
                                if (bluetoothService.parseStop())
                                {
                                    Intent intent = new Intent(EBikeOperationActivity.this, CarOverMessActivity.class);
                                    intent.putExtra(Constant.LOAD_PARA_NAME, overResponse.getData());
                                    intent.putExtra("LOAD_PARA_CAR_ID", service.listCarInfoItem.getId());
                                    // Started for a result so that onActivityResult can close this
                                    // page when the return is completed.
                                    startActivityForResult(intent, REQUEST_ACTIVITY_OVER_CODE);
                                }else{
                                    UIUtil.showToast(getApplicationContext(), "还车熄火失败，请重试");
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据类型加载控件显示
     */
    private void loadByType()
    {
        // Stage 1 is the order stage: order details and order buttons are shown, and temporary
        // stop and return stay disabled until start succeeds.
        if (service.loadType == 1) {
            llOrderMess.setVisibility(View.VISIBLE);
            llOrder.setVisibility(View.VISIBLE);
            llUseMess.setVisibility(View.GONE);
            btnTemp.setEnabled(false);
            btnOver.setEnabled(false);

            tvNetworkCaption.setText("取车网点");
        }else{
            llOrderMess.setVisibility(View.GONE);
            llOrder.setVisibility(View.GONE);
            llUseMess.setVisibility(View.VISIBLE);
            btnTemp.setEnabled(true);
            btnOver.setEnabled(true);

            tvNetworkCaption.setText("租还网点");
            // The trip report is requested only in the use stage.
            service.travelReport();
        }
    }

    /**
     * 切换阶段监听
     */
    private OnOverListener<Integer> bluetoothChangeListener = new OnOverListener<Integer>() {
        @Override
        public void onOver(Integer state) {
            // Only state 1 triggers a rerun. It calls the same click handler as the last command,
            // which checks Bluetooth again; with no recorded command, nothing happens.
            if (state != null && state.equals(1)) {
                if (CarOperationService.VALUE_COMMAND_START.equals(service.lastCommand)) {
                    btnStartOnClick(btnStart);
                }else if (CarOperationService.VALUE_COMMAND_TEMP.equals(service.lastCommand)) {
                    btnTempOnClick(btnTemp);
                }else if (CarOperationService.VALUE_COMMAND_OVER.equals(service.lastCommand)) {
                    btnOverOnClick(btnOver);
                }
            }
        }
    };

    /**
     * 扫描操作
     * @param scanString
     */
    private void scanOperation(String scanString) {
        // The scanned text must equal the car number exactly; a match runs the same path as the
        // start button.
        if (service.listCarInfoItem.getCarNo().equals(scanString))
        {
            btnStartOnClick(btnStart);
        }else{
            UIUtil.showToast(getApplicationContext(), "扫描的不是当前车辆");
        }
    }
}
