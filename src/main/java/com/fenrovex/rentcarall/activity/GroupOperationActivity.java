/*
 * Drives the screen for using an assigned group vehicle. It reads a load type, a vehicle and a use
 * request from the launching Intent and fills the vehicle panel. Bluetooth work goes to
 * BluetoothService and server work to GroupOperationService, which holds the shared loadType,
 * vehicleCacheVO and gcUseAsk fields. With load type 1 (order use) the vehicle can arrive later
 * through a state listener fed by timerGetUserUseMess; any other type needs the vehicle in the
 * Intent. Car controls stay hidden until the bluetooth listener reports state 1, and each car
 * command must first pass isBluetoothEnable before it is sent.
 */
package com.fenrovex.rentcarall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.event.GcUseAsk;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;
import com.fenrovex.rentcarall.api.vo.group.gcd.ReturnCarResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.GetUserUseMessResponse;
import com.fenrovex.rentcarall.service.BluetoothService;
import com.fenrovex.rentcarall.service.GroupOperationService;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.DateStyle;
import com.fenrovex.rentcarall.util.DateUtil;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.bluetooth4.Bluetooth4Util;
import com.fenrovex.rentcarall.util.business.CarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 集团用车操作界面
 */
public class GroupOperationActivity extends AppCompatActivity {

    /**
     * Intent extra key for the load type, read as a long; 1 means order use, and a missing extra
     * also falls back to 1.
     */
    public static final String LOAD_TYPE_PARA_NAME = "LOAD_TYPE_PARA_NAME";
    /**
     * Intent extra key for a serializable VehicleCacheVO; temporary use needs it with a non-null
     * car, because every car command reads the bluetooth MAC and terminal from that car.
     */
    public static final String LOAD_GC_VEHICLE_PARA_NAME = "LOAD_GC_VEHICLE_PARA_NAME";
    /**
     * Intent extra key for a serializable GcUseAsk; order use needs it and shows a parameter-error
     * toast when it is absent.
     */
    public static final String LOAD_GC_USEASK_PARA_NAME = "LOAD_GC_USEASK_PARA_NAME";
    private static final String TAG = GroupOperationActivity.class.getSimpleName();
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply under this code closes this
     * screen as well.
     */
    private static final int REQUEST_ACTIVITY_OVER_CODE = 1001;                     /** 标记Activity */

    /** 业务逻辑处理 */
    private GroupOperationService service;
    /** 蓝牙逻辑 */
    private BluetoothService bluetoothService;
    /** 车辆显示 */
    @ViewInject(R.id.carImg)
    private ImageView carImg;
    /** 车辆型号显示 */
    @ViewInject(R.id.carContent)
    private TextView carContent;
    /** 车牌号 */
    @ViewInject(R.id.carNo)
    private TextView carNo;
    /** 续航里程 */
    @ViewInject(R.id.xhmile)
    private TextView xhmile;
    /** 用车时间 */
    @ViewInject(R.id.rentTime)
    private TextView rentTime;
    /** 订单信息 */
    @ViewInject(R.id.orderMess)
    private TextView orderMess;
    /** 订单标题 */
    @ViewInject(R.id.tvOrderTitle)
    private TextView tvOrderTitle;
    /** 行驶标题 */
    @ViewInject(R.id.llRunTitle)
    private LinearLayout llRunTitle;
    /** 订单按钮 */
    @ViewInject(R.id.llOrderBtn)
    private LinearLayout llOrderBtn;

    /** 蓝牙初始化提示 */
    @ViewInject(R.id.iniBluetoothLayout)
    private LinearLayout iniBluetoothLayout;
    /** 蓝牙提示进度条 */
    @ViewInject(R.id.pbBluetoothWait)
    private ProgressBar pbBluetoothWait;
    /** 远程控制按钮 */
    @ViewInject(R.id.btnBluetoothNetwork)
    private Button btnBluetoothNetwork;
    /** 蓝牙提示重试按钮 */
    @ViewInject(R.id.btnBluetoothWait)
    private Button btnBluetoothWait;
    /** 蓝牙提示退出按钮 */
    @ViewInject(R.id.btnBluetoothExit)
    private Button btnBluetoothExit;

    /** 链接蓝牙按钮*/
    @ViewInject(R.id.btnLinkBluetooth)
    private Button btnLinkBluetooth;
    /** 导航按钮 */
    @ViewInject(R.id.btnCarNavigation)
    private Button btnCarNavigation;
    /** 开车按钮 */
    @ViewInject(R.id.btnCarRun)
    private Button btnCarRun;
    /** 开门按钮 */
    @ViewInject(R.id.btnCarOpen)
    private Button btnCarOpen;
    /** 鸣笛按钮 */
    @ViewInject(R.id.btnCarWhistle)
    private Button btnCarWhistle;
    /** 关车按钮 */
    @ViewInject(R.id.btnCarClose)
    private Button btnCarClose;
    /** 灭火按钮 */
    @ViewInject(R.id.btnCarStop)
    private Button btnCarStop;
    /** 还车按钮*/
    @ViewInject(R.id.btnCarOver)
    private Button btnCarOver;

    /** 蓝牙状态变化监听*/
    private OnOverListener<Integer> bluetoothChangeListener = new OnOverListener<Integer>() {
        @Override
        public void onOver(Integer state) {
            // Only the value 1 shows the car control buttons; any other non-null state hides them
            // and brings back the link button, and a null state leaves the buttons as they are.
            if(state != null){
                if(state.equals(1)){  // 可用
                    iniCtlBtn(true);
                }
                else {         // 不可用
                    iniCtlBtn(false);
                }
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks the s5 layout when the app type is VALUE_APP_TYPE_5_XX; both layouts must hold
        // every id injected and bound below, since injection happens after setContentView.
        if(SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX){
            setContentView(R.layout.activity_group_operation_s5);
        }
        else{
            setContentView(R.layout.activity_group_operation);
        }


        // Both services are built before iniData, because iniData writes the Intent parameters
        // into service and registers the state listener on bluetoothService.
        bluetoothService = new BluetoothService(this);
        service = new GroupOperationService(this);

        // Binds the @ViewInject fields and @Event handlers; it must follow setContentView so that
        // the ids resolve in the layout that was chosen.
        x.view().inject(this);

        // Exceptions from iniData are only logged, so a failure leaves the screen open with
        // whatever views were filled before the error.
        try{
            iniData();
        }
        catch(Exception ex){
            Log.e(TAG,"iniData error:"+ex.toString());
        }
    }

    @Override
    protected void onStart() {
        // Dismisses any progress dialog that is showing, every time the screen becomes visible
        // again.
        UIUtil.dismissProgressDialog("");
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        /** 通知主界面刷新 */
        service.refreshMain();
        // The main screen is asked to refresh first; then the bluetooth and business services are
        // shut down before the Activity itself is destroyed.
        bluetoothService.onDestroy();
        service.onDestroy();
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void iniData(){

        // Starts with the bluetooth prompt and its retry and exit buttons hidden; these same views
        // are later passed to initBluetooth and isBluetoothEnable so that they can be shown when
        // needed.
        iniBluetoothLayout.setVisibility(View.GONE);
        btnBluetoothWait.setVisibility(View.GONE);
        btnBluetoothExit.setVisibility(View.GONE);

        // 获取参数
        service.loadType = getIntent().getLongExtra(LOAD_TYPE_PARA_NAME,1L);
        // A missing extra leaves vehicleCacheVO or gcUseAsk null; the branches below check the
        // field that each mode relies on.
        service.vehicleCacheVO = (VehicleCacheVO)getIntent().getSerializableExtra(LOAD_GC_VEHICLE_PARA_NAME);
        service.gcUseAsk = (GcUseAsk)getIntent().getSerializableExtra(LOAD_GC_USEASK_PARA_NAME);

        // 获取车辆参数
        if(service.loadType == 1L){  // 订单用车
            if(service.gcUseAsk == null){
                UIUtil.showToast(getApplicationContext(),"参数错误");
                this.finish();
            }
            // Each state update that carries a vehicle replaces vehicleCacheVO and rewrites the
            // rent time as begin - end in YYYY_MM_DD_HH_MM style. It then reapplies loadByType, so
            // the titles and button states follow the latest server response.
            service.setOnStateChangeListener(new OnOverListener<GetUserUseMessResponse>() {
                @Override
                public void onOver(GetUserUseMessResponse response) {
                    if(response != null && response.getVehicle() != null){
                        service.vehicleCacheVO = response.getVehicle();
                        if(service.vehicleCacheVO != null && service.vehicleCacheVO.getGcCarArrange() != null){
                            rentTime.setText(DateUtil.DateToString(service.vehicleCacheVO.getGcCarArrange().getBeginDate(), DateStyle.YYYY_MM_DD_HH_MM)+" - "+DateUtil.DateToString(service.vehicleCacheVO.getGcCarArrange().getEndDate(), DateStyle.YYYY_MM_DD_HH_MM));
                        }

                        loadByType();

                    }
                }
            });
            // Starts the timed polling whose responses reach the listener registered just above.
            service.timerGetUserUseMess();
        }
        else{ // 临时用车
            if(service.vehicleCacheVO == null || service.vehicleCacheVO.getCar() == null){
                UIUtil.showToast(getApplicationContext(),"参数错误");
                this.finish();
            }
        }

        // 车辆数据
        if(service.vehicleCacheVO != null && service.vehicleCacheVO.getCar() != null){
            // The image is chosen by CarUtil from the whole cached vehicle; the model and plate
            // texts come from its car.
            carImg.setImageResource(CarUtil.getCarImgResource(service.vehicleCacheVO));
            carContent.setText(service.vehicleCacheVO.getCar().getCarContent());
            carNo.setText(service.vehicleCacheVO.getCar().getCarno());
        }

        // 续航里程
        if(service.vehicleCacheVO != null && service.vehicleCacheVO.getPosition() != null){
            // A position whose life mileage is null shows an empty string instead of keeping the
            // text from the layout.
            String _xhmile = "";
            if(service.vehicleCacheVO.getPosition().getLifeMileage() != null){
                _xhmile = service.vehicleCacheVO.getPosition().getLifeMileage();
            }

            xhmile.setText(_xhmile);
        }

        // 用车时间
        if(service.vehicleCacheVO != null && service.vehicleCacheVO.getGcCarArrange() != null){
            // In order mode the vehicle may only arrive through the state listener, which writes
            // the same begin - end text.
            rentTime.setText(DateUtil.DateToString(service.vehicleCacheVO.getGcCarArrange().getBeginDate(), DateStyle.YYYY_MM_DD_HH_MM)+" - "+DateUtil.DateToString(service.vehicleCacheVO.getGcCarArrange().getEndDate(), DateStyle.YYYY_MM_DD_HH_MM));
        }

        // 打开蓝牙监控，链接蓝牙状态监听
        bluetoothService.setBluetoothChangeListener(bluetoothChangeListener);

        // 设置按钮状态
        iniCtlBtn(false);

        // Buttons begin in the disconnected state, so the car controls stay hidden until state 1
        // arrives; loadByType then sets the titles and the enabled states, and in order mode the
        // six car buttons stay disabled.
        loadByType();
    }

    /**
     * 返回事件处理
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // REQUEST_ENABLE_BT is the request for turning Bluetooth on. RESULT_CANCELED closes this
        // screen; any other result retries the connection.
        if(requestCode == Bluetooth4Util.REQUEST_ENABLE_BT){ // 打开蓝牙设置
            if(resultCode == RESULT_CANCELED){  // 放弃开启蓝牙

                GroupOperationActivity.this.finish();
                return;
            }
            else{
                // 启用蓝牙尝试链接
               bluetoothService.sendConnect();
            }
        }
        else if(requestCode == REQUEST_ACTIVITY_OVER_CODE){
            // Other result codes under this request, and any other request code, fall through to
            // the superclass.
            if (resultCode == RESULT_OK){
                this.finish();
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Event(value={R.id.btnBluetoothNetwork})
    private void btnBluetoothNetworkOnClick(View view){

        bluetoothService.startNetworkControl();
    }

    @Event(value={R.id.btnBluetoothWait})
    private void btnBluetoothWaitOnClick(View view){

        bluetoothService.bluetoothWait();
    }

    @Event(value={R.id.btnBluetoothExit})
    private void btnBluetoothExitOnClick(View view){

        try{
            GroupOperationActivity.this.finish();
        }
        catch(Exception ex){
            UIUtil.showToast(this,"关闭窗体异常");
            Log.e(TAG,"btnBluetoothExitOnClick error:"+ex.toString());
        }
    }

    @Event(value={R.id.ibClose})
    private void ibCloseOnClick(View view){
        /** 设置处理标识 */
        this.setResult(RESULT_OK);
        // The RESULT_OK set just before finishing is what the caller receives from this close
        // button.
        GroupOperationActivity.this.finish();
    }

    /**
     * 鸣笛
     */
    @Event(value={R.id.btnCarWhistle})
    private void btnCarWhistleOnClick(View view){
        UIUtil.btnWaitControl(view);
        // 鸣笛
        service.sendHonking();
    }

    /**
     * 导航
     */
    @Event(value={R.id.btnCarNavigation})
    private void btnCarNavigationOnClick(View view){
        UIUtil.btnWaitControl(view);
        // 导航
        service.loadBaiduNavigation();
    }

    /**
     * 一键开门
     */
    @Event(value={R.id.btnCarOpen})
    private void btnCarOpenOnClick(View view){
        UIUtil.btnWaitControl(view);
        // Each car command is sent only when isBluetoothEnable returns true for the prompt views
        // and the car's bluetooth MAC and terminal; vehicleCacheVO and its car must already be set
        // at this point.
        if(bluetoothService.isBluetoothEnable(iniBluetoothLayout,pbBluetoothWait,btnBluetoothNetwork,btnBluetoothWait,btnBluetoothExit,service.vehicleCacheVO.getCar().getBluetoothMac(),service.vehicleCacheVO.getCar().getTerminal())) {
            // 开门
            bluetoothService.parseOpenDoor();
        }
    }

    /**
     * 开车
     */
    @Event(value={R.id.btnCarRun})
    private void btnCarRunOnClick(View view){
        UIUtil.btnWaitControl(view);
        if(bluetoothService.isBluetoothEnable(iniBluetoothLayout,pbBluetoothWait,btnBluetoothNetwork,btnBluetoothWait,btnBluetoothExit,service.vehicleCacheVO.getCar().getBluetoothMac(),service.vehicleCacheVO.getCar().getTerminal())) {

            bluetoothService.parseRun();

        }
    }

    /**
     * 关车
     */
    @Event(value={R.id.btnCarClose})
    private void btnCarCloseOnClick(View view){
        UIUtil.btnWaitControl(view);
        if(bluetoothService.isBluetoothEnable(iniBluetoothLayout,pbBluetoothWait,btnBluetoothNetwork,btnBluetoothWait,btnBluetoothExit,service.vehicleCacheVO.getCar().getBluetoothMac(),service.vehicleCacheVO.getCar().getTerminal())) {
            // 关门
            bluetoothService.parseCloseDoor();
        }
    }

    /**
     * 灭火
     */
    @Event(value={R.id.btnCarStop})
    private void btnCarStopOnClick(View view){
        UIUtil.btnWaitControl(view);
        if(bluetoothService.isBluetoothEnable(iniBluetoothLayout,pbBluetoothWait,btnBluetoothNetwork,btnBluetoothWait,btnBluetoothExit,service.vehicleCacheVO.getCar().getBluetoothMac(),service.vehicleCacheVO.getCar().getTerminal())){

            // The stop check is given the vehicle's fire-over type; only a true canStop reply goes
            // on to parseTemp.
            bluetoothService.parseRollCallByStop(service.vehicleCacheVO.getFireOverType(), new OnOverListener<Boolean>() {
                @Override
                public void onOver(Boolean canStop) {
                    if (!canStop)
                        return;

                    bluetoothService.parseTemp();
                }
            });

        }
    }

    /**
     * 还车
     */
    @Event(value={R.id.btnCarOver})
    private void btnCarOverOnClick(View view){

        // The view is captured as a final local so that the dialog callback can still pass the
        // pressed button to btnWaitControl after the user confirms.
        final View curView = view;

        AlertDialog.Builder builder = new AlertDialog.Builder(GroupOperationActivity.this);
        builder.setMessage("确定要归还车辆吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UIUtil.btnWaitControl(curView);
                // After confirmation the steps run in a fixed order: bluetooth check, stop check,
                // parseStop, then returnCar. Each step must succeed for the next one to run.
                if(bluetoothService.isBluetoothEnable(iniBluetoothLayout,pbBluetoothWait,btnBluetoothNetwork,btnBluetoothWait,btnBluetoothExit,service.vehicleCacheVO.getCar().getBluetoothMac(),service.vehicleCacheVO.getCar().getTerminal())){

                    bluetoothService.parseRollCallByStop(service.vehicleCacheVO.getFireOverType(), new OnOverListener<Boolean>() {
                        @Override
                        public void onOver(Boolean canStop) {
                            if (!canStop)
                                return;

                            // A false result from parseStop skips returnCar and shows a toast
                            // asking the user to retry the return.
                            if(bluetoothService.parseStop()){
                                service.returnCar(new OnOverListener<ReturnCarResponse>() {
                                    @Override
                                    public void onOver(ReturnCarResponse response) {
                                        // A null response keeps the screen open; a non-null
                                        // response sends RESULT_OK to the caller and closes the
                                        // screen.
                                        if(response != null){
                                            GroupOperationActivity.this.setResult(RESULT_OK);
                                            GroupOperationActivity.this.finish();
                                        }
                                    }
                                });

                            }
                            else{
                                UIUtil.showToast(getApplicationContext(),"还车熄火失败，请重试");
                            }
                        }
                    });
                }

            }
        });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        builder.create().show();

    }

    /**
     * 刷新
     */
    @Event(value={R.id.btnRefresh})
    private void btnRefreshOnClick(View view){
        // Requests the user's use message once on demand, separate from the timed polling that
        // starts in order mode.
        service.getUserUseMess();
    }

    /**
     * 取消订单
     */
    @Event(value={R.id.btnCancel})
    private void btnCancelOnClick(View view){
        service.deleteUseAsk();
    }

    /**
     * 链接蓝牙
     */
    @Event(value={R.id.btnLinkBluetooth})
    private void btnLinkBluetoothOnClick(View view){
        // In order mode the vehicle may only come with a later state update.
        if(service.vehicleCacheVO == null){
            return;
        }
        // Starts linking with the car's bluetooth MAC and terminal; the prompt views are passed in
        // so that progress and retry can be shown.
        UIUtil.btnWaitControl(view);
        bluetoothService.initBluetooth(iniBluetoothLayout,pbBluetoothWait,btnBluetoothNetwork,btnBluetoothWait,btnBluetoothExit,service.vehicleCacheVO.getCar().getBluetoothMac(),service.vehicleCacheVO.getCar().getTerminal());

    }

    /**
     * 根据类型显示不同文字
     */
    private void loadByType() {
        // Order use shows the order title and order buttons and disables the six car command
        // buttons; any other type shows the run title and order message and enables them. The
        // visibility of those buttons is set separately by iniCtlBtn.
        if (service.loadType == 1L) {  // 订单用车
            tvOrderTitle.setVisibility(View.VISIBLE);
            llOrderBtn.setVisibility(View.VISIBLE);
            llRunTitle.setVisibility(View.GONE);
            orderMess.setVisibility(View.GONE);

            btnCarOver.setEnabled(false);
            btnCarStop.setEnabled(false);
            btnCarOpen.setEnabled(false);
            btnCarWhistle.setEnabled(false);
            btnCarClose.setEnabled(false);
            btnCarRun.setEnabled(false);
        }
        else { // 临时用车
            tvOrderTitle.setVisibility(View.GONE);
            llOrderBtn.setVisibility(View.GONE);
            llRunTitle.setVisibility(View.VISIBLE);
            orderMess.setVisibility(View.VISIBLE);

            btnCarOver.setEnabled(true);
            btnCarStop.setEnabled(true);
            btnCarOpen.setEnabled(true);
            btnCarWhistle.setEnabled(true);
            btnCarClose.setEnabled(true);
            btnCarRun.setEnabled(true);
        }
    }

    /**
     * 蓝牙链接成功按钮状态处理
     * @param isConnect 是否链接
     */
    private void iniCtlBtn(boolean isConnect) {
        // When connected, the link and navigation buttons give way to the car controls, and the
        // whistle button takes the link button's layout params; when not connected it takes the
        // return button's params instead.
        if (isConnect) {
            btnLinkBluetooth.setVisibility(View.GONE);
            btnCarOver.setVisibility(View.VISIBLE);
            btnCarStop.setVisibility(View.VISIBLE);
            btnCarOpen.setVisibility(View.VISIBLE);
            btnCarClose.setVisibility(View.VISIBLE);
            btnCarRun.setVisibility(View.VISIBLE);
            btnCarNavigation.setVisibility(View.GONE);

            // 设置按钮状态
            btnCarWhistle.setLayoutParams(btnLinkBluetooth.getLayoutParams());
        } else {
            btnLinkBluetooth.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the hidden controls, so the layout
            // does not shift between the two states.
            btnCarOver.setVisibility(View.INVISIBLE);
            btnCarStop.setVisibility(View.INVISIBLE);
            btnCarOpen.setVisibility(View.INVISIBLE);
            btnCarClose.setVisibility(View.INVISIBLE);
            btnCarRun.setVisibility(View.INVISIBLE);
            btnCarNavigation.setVisibility(View.VISIBLE);


            // 设置按钮状态
            btnCarWhistle.setLayoutParams(btnCarOver.getLayoutParams());
        }
    }
}
