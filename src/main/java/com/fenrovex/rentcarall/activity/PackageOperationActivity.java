/*
 * Lets the user operate a rented car that is tied to a package, mostly over Bluetooth. The car and
 * the package arrive as serializable intent extras and are stored on PackageOperationService. That
 * service reports time-state changes to loadByType, which enables or disables the controls.
 * BluetoothService reports connection changes to iniCtlBtn, which switches between the link button
 * and the control buttons. Each control click first passes the bind check isBluetoothEnable. Stop
 * and return also pass parseRollCallByStop, and return then calls service.overReady and parseStop
 * and opens CarOverMessActivity for a result. An OK result from that screen closes this one.
 */
package com.fenrovex.rentcarall.activity;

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
import com.fenrovex.rentcarall.api.vo.event.FeeSettingsPackage;
import com.fenrovex.rentcarall.api.vo.time.car.OverResponse;
import com.fenrovex.rentcarall.api.vo.time.car.TravelReportResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.service.BluetoothService;
import com.fenrovex.rentcarall.service.PackageOperationService;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.business.CarUtil;
import com.fenrovex.rentcarall.util.bluetooth4.Bluetooth4Util;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PackageOperationActivity extends AppCompatActivity {

    private static final String TAG=PackageOperationActivity.class.getSimpleName();
    /**
     * Key for the FeeSettingsPackage extra; iniData reads it together with LOAD_PARA_NAME_CAR.
     */
    public static final String LOAD_PARA_NAME_PACKAGE ="LOAD_PARA_NAME_PACKAGE";
    public static final String LOAD_PARA_NAME_CAR ="LOAD_PARA_NAME_CAR";

    /**
     * Identifies the CarOverMessActivity result in onActivityResult.
     */
    private static final int REQUEST_ACTIVITY_OVER_CODE = 1001;

    @ViewInject(value = R.id.carImg)
    private ImageView carImg;

    @ViewInject(value = R.id.carContent)
    private TextView carContent;

    @ViewInject(value = R.id.carNo)
    private TextView carNo;

    @ViewInject(value = R.id.btnCarRun)
    private Button btnCarRun;

    @ViewInject(value = R.id.btnCarOpen)
    private Button btnCarOpen;

    @ViewInject(value = R.id.btnCarClose)
    private Button btnCarClose;

    @ViewInject(value = R.id.btnCarStop)
    private Button btnCarStop;

    @ViewInject(value = R.id.btnCarOver)
    private Button btnCarOver;

    @ViewInject(value = R.id.btnCarWhistle)
    private Button btnCarWhistle;

    @ViewInject(value = R.id.btnCarNavigation)
    private Button btnCarNavigation;

    @ViewInject(value = R.id.beginDate)
    private TextView beginDate;

    @ViewInject(value = R.id.endDate)
    private TextView endDate;

    @ViewInject(value = R.id.btnBluetoothNetwork)
    private Button btnBluetoothNetwork;

    @ViewInject(value = R.id.btnBluetoothWait)
    private Button btnBluetoothWait;

    @ViewInject(value = R.id.btnBluetoothExit)
    private Button btnBluetoothExit;

    @ViewInject(value = R.id.btnLinkBluetooth)
    private Button btnLinkBluetooth;

    @ViewInject(value = R.id.orderMess)
    private TextView orderMess;

    @ViewInject(value = R.id.timerMess)
    private TextView timerMess;

    @ViewInject(value = R.id.iniBluetoothLayout)
    private LinearLayout iniBluetoothLayout;

    @ViewInject(value = R.id.pbBluetoothWait)
    private ProgressBar pbBluetoothWait;

    @ViewInject(value = R.id.llRunTitle)
    private LinearLayout llRunTitle;

    private PackageOperationService service;

    private BluetoothService bluetoothService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts are injected into the same fields, so each one needs every id used by
        // @ViewInject and @Event.
        if(SysConstant.APP_TYPE==SysConstant.VALUE_APP_TYPE_5_XX) {
            setContentView(R.layout.activity_package_operation_s5);
        }
        else{
            setContentView(R.layout.activity_package_operation);
        }

        // Both services exist before iniData runs, because iniData registers listeners on them and
        // fills their fields.
        bluetoothService=new BluetoothService(this);
        service=new PackageOperationService(this);
        x.view().inject(this);

        // A failure here is only logged, and the screen stays open in whatever state it had
        // reached.
        try
        {
            this.iniData();
        }catch (Exception ex)
        {
            Log.e(TAG,"iniData error:"+ex.toString());
        }

    }

    @Override
    protected void onStart() {
        UIUtil.dismissProgressDialog("");
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // refreshMain is called while the service is still alive, and only then are both services
        // released.
        service.refreshMain();
        bluetoothService.onDestroy();
        service.onDestroy();
        super.onDestroy();
    }

    private void iniData()
    {
        // These views start hidden; BluetoothService receives them through isBluetoothEnable and
        // initBluetooth.
        iniBluetoothLayout.setVisibility(View.GONE);
        btnBluetoothWait.setVisibility(View.GONE);
        btnBluetoothExit.setVisibility(View.GONE);

        service.listCarInfoItem=(ListCarInfoItem) getIntent().getSerializableExtra(LOAD_PARA_NAME_CAR);
        service.feeSettingsPackage=(FeeSettingsPackage) getIntent().getSerializableExtra(LOAD_PARA_NAME_PACKAGE);
        // finish only schedules closing, so execution continues past this point, which is why
        // listCarInfoItem is null-checked below.
        if(!service.isLoadSuccess())
        {
            UIUtil.showToast(getApplicationContext(),"参数加载异常，请重试");
            finish();
        }

        if(service.listCarInfoItem!=null)
        {
            carImg.setImageResource(CarUtil.getCarImgResource(service.listCarInfoItem));
            carContent.setText(service.listCarInfoItem.getCarContent());
            carNo.setText (service.listCarInfoItem.getCarNo());
        }

        bluetoothService. setBluetoothChangeListener(bluetoothChangeListener);

        // The screen starts in the disconnected layout until bluetoothChangeListener reports a
        // connection.
        iniCtlBtn(false);
        // Registered before the first loadByType call, so any later time-state change reapplies
        // the enabled state of the buttons.
        service.setOnStateChangeListener(new OnOverListener<Integer>() {
            @Override
            public void onOver(Integer integer) {
                if(integer!=null)
                {
                    loadByType();
                }
            }
        });
        loadByType();

        // When the report arrives, its begin and end dates are shown, and the timer message is
        // then driven into timerMess.
        service.travelReport(new OnOverListener<TravelReportResponse>() {
            @Override
            public void onOver(TravelReportResponse travelReportResponse) {
                if(travelReportResponse!=null)
                {
                    service.setBeginDate(travelReportResponse);

                    beginDate.setText(service.getBeginDate());
                    endDate.setText(service.getEndDate());

                    service.timerGetSystemMess(timerMess);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result of the request to turn Bluetooth on
        if(requestCode==Bluetooth4Util.REQUEST_ENABLE_BT)
        {
            // RESULT_CANCELED means the user left without connecting, and this
            // screen closes. Any other result sends the connect command.
            if(resultCode==RESULT_CANCELED)
            {
                finish();
                return;
            }
            else {
                bluetoothService.sendConnect();
            }
        }
        else  if(requestCode==REQUEST_ACTIVITY_OVER_CODE)
        {
            // Only RESULT_OK from the return screen closes this one; any other result falls
            // through to super.
            if(resultCode== RESULT_OK)
            {
                finish();
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A state of 1 shows the car controls, any other non-null state shows the link button, and
     * null is ignored.
     */
    private OnOverListener<Integer> bluetoothChangeListener=new OnOverListener<Integer>(){
        @Override
        public void onOver(Integer connectState) {
            if(connectState!=null) {
                if (connectState.equals(1)) {
                    iniCtlBtn(true);
                } else {
                    iniCtlBtn(false);
                }
            }
        }
    };

    @Event(value = R.id.btnBluetoothNetwork)
    private void btnBluetoothNetworkOnClick(View view)
    {
        // Passes control to BluetoothService for the network option in the Bluetooth init layout.
        bluetoothService.startNetworkControl();
    }

    @Event(value = R.id.btnBluetoothWait)
    private void btnBluetoothWaitOnClick(View view)
    {
        bluetoothService.bluetoothWait();
    }

    @Event(value = R.id.btnBluetoothExit)
    private void btnBluetoothExitOnClick(View view)
    {
        try
        {
            // finish is wrapped so that a failure shows a toast instead of crashing the screen.
            this.finish();
        }
        catch (Exception ex)
        {
            UIUtil.showToast(this,"关闭窗体异常");
            Log.e(TAG,"btnBluetoothExitOnClick error:"+ex.toString());
        }
    }

    @Event(value = R.id.ibClose)
    private void ibCloseOnClick(View view)
    {
        this.finish();
    }

    @Event(value = R.id.btnCarWhistle)
    private void btnCarWhistleOnClick(View view)
    {
        // Whistle and navigation go through the service directly and skip the Bluetooth check.
        UIUtil.btnWaitControl(view);
        service.sendHonking();
    }

    @Event(value = R.id.btnCarNavigation)
    private void btnCarNavigationOnClick(View view)
    {
        UIUtil.btnWaitControl(view);
        service.loadBaiduNavigation();
    }

    @Event(value = R.id.btnCarOpen)
    private void btnCarOpenOnClick(View view)
    {
        UIUtil.btnWaitControl(view);
        // The command is sent only when isBluetoothEnable returns true. It receives the init
        // layout, the progress bar and its three buttons, plus the car's Bluetooth MAC and
        // terminal.
        if(bluetoothService.isBluetoothEnable(iniBluetoothLayout,pbBluetoothWait
                ,btnBluetoothNetwork
                ,btnBluetoothWait
                ,btnBluetoothExit
                ,service.listCarInfoItem.getBluetoothMac()
                ,service.listCarInfoItem.getTerminal()))
        {
            bluetoothService.parseOpenDoor();
        }
    }

    @Event(value = R.id.btnCarRun)
    private void btnCarRunOnClick(View view)
    {
        UIUtil.btnWaitControl(view);
        if(bluetoothService.isBluetoothEnable(iniBluetoothLayout,pbBluetoothWait
                ,btnBluetoothNetwork
                ,btnBluetoothWait
                ,btnBluetoothExit
                ,service.listCarInfoItem.getBluetoothMac()
                ,service.listCarInfoItem.getTerminal()))
        {
            bluetoothService.parseRun();
        }
    }

    @Event(value = R.id.btnCarClose)
    private void btnCarCloseOnClick(View view)
    {
        UIUtil.btnWaitControl(view);
        if(bluetoothService.isBluetoothEnable(iniBluetoothLayout,pbBluetoothWait
                ,btnBluetoothNetwork
                ,btnBluetoothWait
                ,btnBluetoothExit
                ,service.listCarInfoItem.getBluetoothMac()
                ,service.listCarInfoItem.getTerminal()))
        {
            bluetoothService.parseCloseDoor();
        }
    }

    @Event(value = R.id.btnCarStop)
    private void btnCarStopOnClick(View view)
    {
        UIUtil.btnWaitControl(view);
        if(bluetoothService.isBluetoothEnable(iniBluetoothLayout,pbBluetoothWait
                ,btnBluetoothNetwork
                ,btnBluetoothWait
                ,btnBluetoothExit
                ,service.listCarInfoItem.getBluetoothMac()
                ,service.listCarInfoItem.getTerminal()))
        {
            // Stopping is two steps: a roll call that uses the car's fire-over type, and then
            // parseTemp, which runs only when the callback reports true.
            bluetoothService.parseRollCallByStop(service.listCarInfoItem.getFireOverType(),new OnOverListener<Boolean>(){
                @Override
                public void onOver(Boolean canStop) {
                    if(canStop)
                    {
                        bluetoothService.parseTemp();
                    }
                }
            });
        }
    }

    @Event(value = R.id.btnCarOver)
    private void btnCarOverOnClick(View view)
    {
        UIUtil.btnWaitControl(view);
        if(bluetoothService.isBluetoothEnable(iniBluetoothLayout,pbBluetoothWait
                ,btnBluetoothNetwork
                ,btnBluetoothWait
                ,btnBluetoothExit
                ,service.listCarInfoItem.getBluetoothMac()
                ,service.listCarInfoItem.getTerminal()))
        {
            // Returning the car chains three checks: the roll call must allow stopping, overReady
            // must return a non-null response, and parseStop must succeed. Only then does
            // CarOverMessActivity open.
            bluetoothService.parseRollCallByStop(service.listCarInfoItem.getFireOverType(),new OnOverListener<Boolean>(){
                @Override
                public void onOver(Boolean canStop) {
                    if(canStop)
                    {
                        service.overReady(new OnOverListener<OverResponse>() {
                            @Override
                            public void onOver(OverResponse overResponse) {
                                if(overResponse!=null) {

                                    if(bluetoothService.parseStop()) {
                                        Intent intent = new Intent(PackageOperationActivity.this, CarOverMessActivity.class);
                                        intent.putExtra(Constant.LOAD_PARA_NAME, overResponse.getData());
                                        intent.putExtra("LOAD_PARA_CAR_ID", service.listCarInfoItem.getId());
                                        // Started for a result so that an OK from the return
                                        // screen also finishes this screen, as handled in
                                        // onActivityResult.
                                        startActivityForResult(intent,REQUEST_ACTIVITY_OVER_CODE);
                                    }
                                    else
                                    {
                                        UIUtil.showToast(getApplicationContext(),"还车熄火失败，请重试");
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Event(value = R.id.btnLinkBluetooth)
    private void btnLinkBluetoothOnClick(View view)
    {
        UIUtil.btnWaitControl(view);
        // Starts the Bluetooth link with the same views and car data as the control buttons; the
        // outcome arrives through bluetoothChangeListener.
        bluetoothService.initBluetooth(iniBluetoothLayout,pbBluetoothWait
                ,btnBluetoothNetwork
                ,btnBluetoothWait
                ,btnBluetoothExit
                ,service.listCarInfoItem.getBluetoothMac()
                ,service.listCarInfoItem.getTerminal());
    }

    private void loadByType()
    {
        // Time success shows orderMess and enables the seven buttons below; otherwise timerMess is
        // shown and they are disabled. btnCarNavigation stays enabled in both cases.
        if(service.isTimeSuccess())
        {
            orderMess.setVisibility(View.VISIBLE);
            timerMess.setVisibility(View.GONE);

            btnLinkBluetooth.setEnabled(true);
            btnCarOver.setEnabled(true);
            btnCarStop.setEnabled(true);
            btnCarOpen.setEnabled(true);
            btnCarWhistle.setEnabled(true);
            btnCarClose.setEnabled(true);
            btnCarRun.setEnabled(true);
        }
        else{
            orderMess.setVisibility(View.GONE);
            timerMess.setVisibility(View.VISIBLE);

            btnLinkBluetooth.setEnabled(false);
            btnCarOver.setEnabled(false);
            btnCarStop.setEnabled(false);
            btnCarOpen.setEnabled(false);
            btnCarWhistle.setEnabled(false);
            btnCarClose.setEnabled(false);
            btnCarRun.setEnabled(false);
        }
    }

    private void iniCtlBtn(boolean isConnect) {
        if (isConnect) {
            // When connected, the link and navigation buttons are removed (GONE) and the five car
            // controls appear. The whistle button takes over btnLinkBluetooth's layout params.
            btnLinkBluetooth.setVisibility(View.GONE);
            btnCarOver.setVisibility(View.VISIBLE);
            btnCarStop.setVisibility(View.VISIBLE);
            btnCarOpen.setVisibility(View.VISIBLE);
            btnCarClose.setVisibility(View.VISIBLE);
            btnCarRun.setVisibility(View.VISIBLE);
            btnCarNavigation.setVisibility(View.GONE);
            btnCarWhistle.setLayoutParams(btnLinkBluetooth.getLayoutParams());

        } else {
            btnLinkBluetooth.setVisibility(View.VISIBLE);
            // When disconnected, the controls are made INVISIBLE rather than GONE, so they keep
            // their space in the layout. The whistle button takes btnCarOver's layout params.
            btnCarOver.setVisibility(View.INVISIBLE);
            btnCarStop.setVisibility(View.INVISIBLE);
            btnCarOpen.setVisibility(View.INVISIBLE);
            btnCarClose.setVisibility(View.INVISIBLE);
            btnCarRun.setVisibility(View.INVISIBLE);
            btnCarNavigation.setVisibility(View.VISIBLE);
            btnCarWhistle.setLayoutParams(btnCarOver.getLayoutParams());
        }
    }
}
