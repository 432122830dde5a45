/*
 * Control screen for a rented car that is either reserved or being driven. It reads the car item
 * and a load type from the intent into the shared CarOperationService, where every handler reads
 * them; load type 1 is the reservation mode and any other value is driving. Control buttons stay
 * invisible until BluetoothService reports a connection through bluetoothChangeListener. Each
 * command handler first checks Bluetooth with isBluetoothEnable, then sends the command, sometimes
 * after a server call. Powering on from a reservation switches the load type to 2 and redraws the
 * screen for driving, which starts travel reporting. Returning the car opens CarOverMessActivity,
 * and an OK result from it closes this screen.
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
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.time.car.OverResponse;
import com.fenrovex.rentcarall.api.vo.time.car.PayResponse;
import com.fenrovex.rentcarall.api.vo.time.car.ValidOrderResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.service.BluetoothService;
import com.fenrovex.rentcarall.service.CarOperationService;
import com.fenrovex.rentcarall.setting.Constant;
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
 * 车辆操作界面
 */
public class CarOperationActivity extends AppCompatActivity {
    /**
     * Intent extra key for the load type, read as a long: 1 means reservation, other values mean
     * driving, and a missing extra counts as 1.
     */
    public static final String LOAD_TYPE_PARA_NAME = "LOAD_TYPE_PARA_NAME";//启动类型名称
    private static final String TAG = CarOperationActivity.class.getSimpleName();
    /**
     * Request code for the return-car screen; onActivityResult closes this screen when it reports
     * RESULT_OK.
     */
    private static final int REQUEST_ACTIVITY_OVER_CODE = 1001;//还车
    @ViewInject(R.id.carImg)
    private ImageView carImg;
    @ViewInject(R.id.carNo)
    private TextView carNo;
    @ViewInject(R.id.kwh)
    private TextView kwh;
    @ViewInject(R.id.rentTime)
    private TextView rentTime;
    @ViewInject(R.id.xhmile)
    private TextView xhmile;
    @ViewInject(R.id.amount)
    private TextView amount;
    @ViewInject(R.id.carContent)
    private TextView carContent;
    @ViewInject(R.id.btnCarOver)
    private Button btnCarOver;
    @ViewInject(R.id.btnCarStop)
    private Button btnCarStop;
    @ViewInject(R.id.btnCarOpen)
    private Button btnCarOpen;
    @ViewInject(R.id.btnCarClose)
    private Button btnCarClose;
    @ViewInject(R.id.btnCarRun)
    private Button btnCarRun;
    @ViewInject(R.id.btnLinkBluetooth)
    private Button btnLinkBluetooth;

    @ViewInject(R.id.llCancel)
    private LinearLayout llCancel;
    @ViewInject(R.id.orderCancelTime)
    private TextView orderCancelTime;

    @ViewInject(R.id.iniBluetoothLayout)
    private LinearLayout iniBluetoothLayout;
    @ViewInject(R.id.btnBluetoothNetwork)
    private Button btnBluetoothNetwork;
    @ViewInject(R.id.btnBluetoothWait)
    private Button btnBluetoothWait;
    @ViewInject(R.id.btnBluetoothExit)
    private Button btnBluetoothExit;

    @ViewInject(R.id.llRunTitle)
    private LinearLayout llRunTitle;
    @ViewInject(R.id.omFee)
    private TextView omFee;
    @ViewInject(R.id.omTime)
    private TextView omTime;
    @ViewInject(R.id.omTimeUnit)
    private TextView omTimeUnit;

    @ViewInject(R.id.btnCarNavigation)
    private Button btnCarNavigation;
    @ViewInject(R.id.btnCarWhistle)
    private Button btnCarWhistle;
    @ViewInject(R.id.orderMess)
    private LinearLayout orderMess;
    @ViewInject(R.id.tvLinkBluetoothMess)
    private TextView tvLinkBluetoothMess;
    @ViewInject(R.id.pbBluetoothWait)
    private ProgressBar pbBluetoothWait;

    @ViewInject(R.id.tvOrderTitle)
    private TextView tvOrderTitle;


    private BluetoothService bluetoothService;//车辆蓝牙指令操作
    private CarOperationService service;

    //蓝牙connect回调函数
    private OnOverListener<Integer> bluetoothChangeListener = new OnOverListener<Integer>() {
        @Override
        public void onOver(Integer state) {
            // Only state 1 counts as connected; any other non-null state shows the connect prompt
            // again, and null is ignored.
            if (state != null) {
                if (state.equals(1)) {
                    //蓝牙连接成功
                    iniCtlBtn(true);
                } else {
                    //蓝牙连接失败
                    iniCtlBtn(false);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
            setContentView(R.layout.activity_car_operation_s5);
        } else {
            setContentView(R.layout.activity_car_operation);
        }

        bluetoothService = new BluetoothService(CarOperationActivity.this);
        service = new CarOperationService(this);

        x.view().inject(this);
        try {
            iniData();
        } catch (Exception e) {
            Log.e(TAG, "iniData error:" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        service.refreshMain();
        bluetoothService.onDestroy();
        service.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        UIUtil.dismissProgressDialog("");
        super.onStart();
    }

    private void iniData() {
        //默认隐藏熄火控车界面
        iniBluetoothLayout.setVisibility(View.GONE);
        btnBluetoothNetwork.setVisibility(View.GONE);
        btnBluetoothWait.setVisibility(View.GONE);
        btnBluetoothExit.setVisibility(View.GONE);

        // The car item lives on the service so its methods and every handler here share it.
        // Without it the screen shows a toast and closes before any view is filled.
        service.listCarInfoItem = (ListCarInfoItem) getIntent().getSerializableExtra(Constant.LOAD_PARA_NAME);
        if (service.listCarInfoItem == null) {
            UIUtil.showToast(getApplicationContext(), "参数错误");
            finish();
            return;
        }
        service.loadType = getIntent().getLongExtra(LOAD_TYPE_PARA_NAME, 1);
        carImg.setImageResource(CarUtil.getCarImgResource(service.listCarInfoItem));
        carContent.setText(service.listCarInfoItem.getCarContent());
        carNo.setText(service.listCarInfoItem.getCarNo());

        // The start price is shown only when both fee and time are present. For a time of 30 the
        // screen shows "30" with the minute unit; a time of exactly 60 shows the hour unit with no
        // number.
        if (service.listCarInfoItem.getPriceStartValue() != null && service.listCarInfoItem.getPriceStartTime() != null) {
            String tempFee = String.valueOf(service.listCarInfoItem.getPriceStartValue());
            String tempMin = String.valueOf(service.listCarInfoItem.getPriceStartTime());
            String tempUnit = "分钟";
            if (service.listCarInfoItem.getPriceStartTime().longValue() == 60) {
                tempUnit = "小时";
                tempMin = "";
            }

            omFee.setText(tempFee);
            omTime.setText(tempMin);
            omTimeUnit.setText(tempUnit);
        }

        String tempXhmile = "";
        if (service.listCarInfoItem.getXhmile() != null) {
            tempXhmile = String.valueOf(service.listCarInfoItem.getXhmile());
        }
        xhmile.setText(tempXhmile);

        //预约失效时间
        if (service.listCarInfoItem.getEndTime() != null) {
            String cancelMess = "预约将在" + DateUtil.DateToString(service.listCarInfoItem.getEndTime(), DateStyle.HH_MM) + "失效";
            orderCancelTime.setText(cancelMess);
        }

        // Hands the amount, rent time, mileage and kwh views to the service so it can fill the
        // trip report; the last argument is null.
        service.iniTravelReportView(amount, rentTime, xhmile, kwh, null);

        // Registered before any connect attempt so every connection result updates the buttons.
        bluetoothService.setBluetoothChangeListener(bluetoothChangeListener);

        // The disconnected layout must be applied first, because loadByType reads the connect
        // prompt's visibility to decide which title to show.
        iniCtlBtn(false);
        loadByType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the Bluetooth-enable request, RESULT_CANCELED closes this screen. Any other result
        // retries the Bluetooth connect.
        if (requestCode == Bluetooth4Util.REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_CANCELED) {
                finish();
                return;
            } else {
                // Any result other than cancel means Bluetooth may now be on, so the connect is
                // retried.
                bluetoothService.sendConnect();
            }
        } else if (requestCode == REQUEST_ACTIVITY_OVER_CODE) {
            //还车
            if (resultCode == RESULT_OK) {
                // Returning skips super; all other request codes and results fall through to it.
                finish();
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Event(R.id.btnBluetoothNetwork)
    private void btnBluetoothNetworkOnClick(View v) {
        bluetoothService.startNetworkControl();
    }

    @Event(R.id.btnBluetoothWait)
    private void btnBluetoothWaitOnClick(View v) {
        bluetoothService.bluetoothWait();
    }

    @Event(R.id.btnBluetoothExit)
    private void btnBluetoothExitOnClick(View v) {
        try {
            this.finish();
        } catch (Exception e) {
            UIUtil.showToast(this, "关闭窗体异常");
            Log.e(TAG, "btnBluetoothExitOnClick error:" + e.toString());
        }

    }

    //预约快速取消
    @Event(R.id.btnCancel)
    private void btnCancelOnClick(View v) {
        service.orderCancelFast();
    }

    //鸣笛
    @Event(R.id.btnCarWhistle)
    private void btnCarWhistleOnClick(View v) {
        UIUtil.btnWaitControl(v);
        service.sendHonking();
    }

    //导航界面
    @Event(R.id.btnCarNavigation)
    private void btnCarNavigationOnClick(View v) {
        UIUtil.btnWaitControl(v);
        //启动百度导航
        service.loadBaiduNavigation();
    }

    //开门
    @Event(R.id.btnCarOpen)
    private void btnCarOpenOnClick(View v) {
        // Commands are sent only when isBluetoothEnable returns true; it receives the waiting
        // layout and its three buttons, plus the car's Bluetooth MAC and terminal.
        UIUtil.btnWaitControl(v);
        //连接蓝牙
        if (bluetoothService.isBluetoothEnable(iniBluetoothLayout, pbBluetoothWait,
                btnBluetoothNetwork, btnBluetoothWait, btnBluetoothExit,
                service.listCarInfoItem.getBluetoothMac(), service.listCarInfoItem.getTerminal())) {
            //发送数据
            if (service.loadType == 1) {
                //预约
                service.validOrder(new OnOverListener<ValidOrderResponse>() {
                    @Override
                    public void onOver(ValidOrderResponse response) {
                        // In reservation mode the door opens only after validOrder returns a
                        // non-null reply; in driving mode it opens at once.
                        if (response != null) {
                            bluetoothService.parseOpenDoor();
                        }
                    }
                });
            } else {
                //行驶
                bluetoothService.parseOpenDoor();
            }

        }
    }

    //上电
    @Event(R.id.btnCarRun)
    private void btnCarRunOnClick(View v) {
        UIUtil.btnWaitControl(v);
        if (bluetoothService.isBluetoothEnable(iniBluetoothLayout, pbBluetoothWait,
                btnBluetoothNetwork, btnBluetoothWait, btnBluetoothExit,
                service.listCarInfoItem.getBluetoothMac(), service.listCarInfoItem.getTerminal())) {
            //发送数据
            if (service.loadType == 1) {
                //预约
                service.pay(new OnOverListener<PayResponse>() {
                    @Override
                    public void onOver(PayResponse response) {
                        // In reservation mode the power-on command is sent only after pay returns
                        // a non-null reply.
                        if (response != null) {
                            //付费成功（扣款）
                            bluetoothService.parseRun();
                            // Moving to load type 2 and redrawing switches the screen to driving
                            // mode and starts travel reporting through loadByType.
                            if (service.loadType == 1) {
                                service.loadType = 2;
                                loadByType();
                            }
                        }
                    }
                });
            } else {
                //行驶
                bluetoothService.parseRun();
                // In driving mode the power-on command goes out before pay, so it does not wait
                // for the payment reply.
                service.pay(new OnOverListener<PayResponse>() {
                    @Override
                    public void onOver(PayResponse response) {
                        if (response != null) {
                            //行驶
                            if (service.loadType == 1) {
                                service.loadType = 2;
                                loadByType();
                            }
                        }
                    }
                });
            }
        }
    }

    //关门
    @Event(R.id.btnCarClose)
    private void btnCarCloseOnClick(View v) {
        UIUtil.btnWaitControl(v);
        if (bluetoothService.isBluetoothEnable(iniBluetoothLayout, pbBluetoothWait,
                btnBluetoothNetwork, btnBluetoothWait, btnBluetoothExit,
                service.listCarInfoItem.getBluetoothMac(), service.listCarInfoItem.getTerminal())) {
            //发送数据
            bluetoothService.parseCloseDoor();
        }
    }

    //断电
    @Event(R.id.btnCarStop)
    private void btnCarStopOnClick(View v) {
        UIUtil.btnWaitControl(v);
        if (bluetoothService.isBluetoothEnable(iniBluetoothLayout, pbBluetoothWait,
                btnBluetoothNetwork, btnBluetoothWait, btnBluetoothExit,
                service.listCarInfoItem.getBluetoothMac(), service.listCarInfoItem.getTerminal())) {
            //点名判断是否在还车区域
            bluetoothService.parseRollCallByStop(service.listCarInfoItem.getFireOverType(), new OnOverListener<Boolean>() {
                @Override
                public void onOver(Boolean canStop) {
                    // Pause billing is requested only when roll call allows stopping and parseTemp
                    // succeeds; the billing reply is not used.
                    if (canStop) {
                        if (bluetoothService.parseTemp()) {
                            //请求暂停时间计费
                            service.tempStopStart(new OnOverListener<BaseResponse>() {
                                @Override
                                public void onOver(BaseResponse response) {
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    //熄火
    @Event(R.id.btnCarOver)
    private void btnCarOverOnClick(View v) {
        UIUtil.btnWaitControl(v);
        if (bluetoothService.isBluetoothEnable(iniBluetoothLayout, pbBluetoothWait,
                btnBluetoothNetwork, btnBluetoothWait, btnBluetoothExit,
                service.listCarInfoItem.getBluetoothMac(), service.listCarInfoItem.getTerminal())) {
            //点名判断是否在还车区域
            bluetoothService.parseRollCallByStop(service.listCarInfoItem.getFireOverType(), new OnOverListener<Boolean>() {
                @Override
                public void onOver(Boolean canStop) {
                    // Return flow: roll call must allow stopping, then overReady must return
                    // non-null, then parseStop must succeed before the summary screen opens.
                    if (canStop) {
                        //请求还车
                        service.overReady(new OnOverListener<OverResponse>() {
                            @Override
                            public void onOver(OverResponse response) {
                                if (response != null) {
                                    if (bluetoothService.parseStop()) {
                                        Intent intent = new Intent(CarOperationActivity.this, CarOverMessActivity.class);
                                        intent.putExtra(Constant.LOAD_PARA_NAME, response.getData());
                                        intent.putExtra("LOAD_PARA_CAR_ID", service.listCarInfoItem.getId());
                                        // Passes the return data and car id; the result comes back
                                        // to onActivityResult under REQUEST_ACTIVITY_OVER_CODE.
                                        startActivityForResult(intent, REQUEST_ACTIVITY_OVER_CODE);
                                    } else {
                                        UIUtil.showToast(getApplicationContext(), "还车熄火失败，请重试");
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    //连接蓝牙
    @Event(R.id.btnLinkBluetooth)
    private void btnLinkBluetoothOnClick(View v) {
        UIUtil.btnWaitControl(v);
        bluetoothService.initBluetooth(iniBluetoothLayout, pbBluetoothWait, btnBluetoothNetwork,
                btnBluetoothWait, btnBluetoothExit, service.listCarInfoItem.getBluetoothMac(), service.listCarInfoItem.getTerminal());
    }

    /**
     * Switches between the connected and disconnected layouts. When disconnected the five control
     * buttons are INVISIBLE rather than GONE, so they keep their space in the layout, and
     * navigation is shown in their place.
     */
    private void iniCtlBtn(boolean isConnect) {
        if (isConnect) {
            tvLinkBluetoothMess.setVisibility(View.GONE);
            btnLinkBluetooth.setVisibility(View.GONE);

            //显示控车按钮
            btnCarOver.setVisibility(View.VISIBLE);
            btnCarStop.setVisibility(View.VISIBLE);
            btnCarOpen.setVisibility(View.VISIBLE);
            btnCarClose.setVisibility(View.VISIBLE);
            btnCarRun.setVisibility(View.VISIBLE);
            btnCarNavigation.setVisibility(View.GONE);
            // The whistle button takes the layout params of the now-hidden connect button to move
            // into its slot; when disconnected it takes the stop-engine button's params instead.
            btnCarWhistle.setLayoutParams(btnLinkBluetooth.getLayoutParams());

            // The title and order details follow the load type only after a connection; the
            // disconnected branch hides both titles whatever the mode.
            if (service.loadType == 1) {
                //预约
                tvOrderTitle.setVisibility(View.VISIBLE);
                llRunTitle.setVisibility(View.GONE);
                orderMess.setVisibility(View.GONE);
            } else {
                //行驶
                tvOrderTitle.setVisibility(View.GONE);
                llRunTitle.setVisibility(View.VISIBLE);
                orderMess.setVisibility(View.VISIBLE);
            }
        } else {
            tvLinkBluetoothMess.setVisibility(View.VISIBLE);
            btnLinkBluetooth.setVisibility(View.VISIBLE);

            //默认隐藏熄火控车界面
            btnCarOver.setVisibility(View.INVISIBLE);
            btnCarStop.setVisibility(View.INVISIBLE);
            btnCarOpen.setVisibility(View.INVISIBLE);
            btnCarClose.setVisibility(View.INVISIBLE);
            btnCarRun.setVisibility(View.INVISIBLE);
            btnCarNavigation.setVisibility(View.VISIBLE);
            btnCarWhistle.setLayoutParams(btnCarOver.getLayoutParams());

            llRunTitle.setVisibility(View.GONE);
            tvOrderTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the load-type layout. Reservation mode shows the cancel strip and disables the stop
     * and return buttons. Driving mode hides the cancel strip, enables those buttons and starts
     * travel reporting, so this runs again whenever the load type changes.
     */
    private void loadByType() {
        if (service.loadType == 1) {
            //预约
            if (tvLinkBluetoothMess.getVisibility() == View.GONE) {
                tvOrderTitle.setVisibility(View.VISIBLE);
            } else {
                tvOrderTitle.setVisibility(View.GONE);
            }
            llCancel.setVisibility(View.VISIBLE);
            llRunTitle.setVisibility(View.GONE);
            orderMess.setVisibility(View.GONE);
            btnCarOver.setEnabled(false);
            btnCarStop.setEnabled(false);
        } else {
            tvOrderTitle.setVisibility(View.GONE);
            if (tvLinkBluetoothMess.getVisibility() == View.GONE) {
                llRunTitle.setVisibility(View.VISIBLE);
            } else {
                llRunTitle.setVisibility(View.GONE);
            }
            tvOrderTitle.setVisibility(View.GONE);
            llCancel.setVisibility(View.GONE);
            orderMess.setVisibility(View.VISIBLE);
            // Stop and return are enabled only in driving mode, since they end a trip in progress.
            btnCarOver.setEnabled(true);
            btnCarStop.setEnabled(true);

            //启动行驶状态跟踪处理
            service.travelReport();
        }
    }
}
