/*
 * Deposit-refund screen for the logged-in user. Each time it starts, it shows the car and e-bike
 * deposit rows that apply with their refund-time notes, then asks BackDepositService for the card
 * state and, in that callback, reveals at most one of three actions: pay arrears, request a
 * refund, or cancel a pending refund. The refund and cancel buttons call the service and close the
 * screen on a non-null response; the two vehicle rows set service.backType and restyle themselves.
 * All user data is read from the static BaseService.loginUser.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.service.BackDepositService;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.MyAccountService;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.StringUtil;
import com.fenrovex.rentcarall.util.UIUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BackDepositActivity extends AppCompatActivity {

    private static final String TAG = BackDepositActivity.class.getSimpleName();

    private BackDepositService service;
    private MyAccountService myAccountService;

    @ViewInject(R.id.ivStep) private ImageView ivStep;

    @ViewInject(R.id.btnFirstVehicleCar) private RelativeLayout btnFirstVehicleCar;
    @ViewInject(R.id.tvFirstVehicleCar) private TextView tvFirstVehicleCar;
    @ViewInject(R.id.llVehicleCar) private LinearLayout llVehicleCar;

    @ViewInject(R.id.btnFirstVehicleEBike) private RelativeLayout btnFirstVehicleEBike;
    @ViewInject(R.id.tvFirstVehicleEBike) private TextView tvFirstVehicleEBike;
    @ViewInject(R.id.llVehicleEBike) private LinearLayout llVehicleEBike;

    @ViewInject(R.id.tvMess) private TextView tvMess;

    @ViewInject(R.id.btnToPay) private Button btnToPay;
    @ViewInject(R.id.btnBackDeposit) private Button btnBackDeposit;
    @ViewInject(R.id.btnBackDepositStop) private Button btnBackDepositStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_deposit);
        x.view().inject(this);
        service = new BackDepositService(this);
        myAccountService = new MyAccountService(this);
    }

    @Override
    protected void onStart() {
        // Running iniData in onStart reloads the deposits and card state whenever the screen
        // becomes visible again, for example after returning from PayActivity; an exception it
        // throws is only logged, leaving the views as they were.
        try {
            iniData();
        } catch (Exception e) {
            Log.e(TAG, "iniData error:" + e.toString());
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        myAccountService.onDestroy();
        service.onDestroy();
        super.onDestroy();
    }

    private void iniData() {

        // All three buttons start hidden, so none is usable until the card-state callback picks
        // one.
        btnToPay.setVisibility(View.GONE);
        btnBackDeposit.setVisibility(View.GONE);
        btnBackDepositStop.setVisibility(View.GONE);

        String mess = "";
        // A row shows only when the service is allowed (equal to Constant.VALUE_DB_TRUE) and its
        // deposit is present and above zero; for example allowCar true with a deposit of 0.0 hides
        // the car row.
        if(BaseService.loginUser.getAllowCar()!=null
                && BaseService.loginUser.getAllowCar().equals( Constant.VALUE_DB_TRUE)
                && BaseService.loginUser.getDeposit()!=null
                && BaseService.loginUser.getDeposit().compareTo(0.0)>0) {
            llVehicleCar.setVisibility(View.VISIBLE);
            String money = "￥"+ StringUtil.doubleTrans(BaseService.loginUser.getDeposit());
            tvFirstVehicleCar.setText(money);
            mess = mess + "汽车违章保证金申请退款后7-15个工作日到账";
        } else {
            llVehicleCar.setVisibility(View.GONE);
        }

        if(BaseService.loginUser.getAllowEbike()!=null
                && BaseService.loginUser.getAllowEbike().equals( Constant.VALUE_DB_TRUE)
                && BaseService.loginUser.getDepositEbike()!=null
                && BaseService.loginUser.getDepositEbike().compareTo(0.0)>0) {
            llVehicleEBike.setVisibility(View.VISIBLE);
            String money = "￥"+ StringUtil.doubleTrans(BaseService.loginUser.getDepositEbike());
            tvFirstVehicleEBike.setText(money);
            // The newline goes in only when the car note is already there, so a lone e-bike note
            // has no blank line above it.
            if(mess.length()>0) {
                mess = mess + "\n";
            }
            mess = mess + "电动自行车押金申请退款后2个工作日内到账";
        } else {
            llVehicleEBike.setVisibility(View.GONE);
        }

        tvMess.setText(mess);

        service.getCardInfo(new OnOverListener<Integer>() {
            @Override
            public void onOver(Integer t) {
                // The card state is matched against fixed labels: "退押金中" (refund in progress)
                // shows only the cancel button, "正常" (normal) shows pay or refund by balance, and
                // any other state allows neither.
                if ("退押金中".equals(BaseService.loginUser.getCardState())) {
                    ivStep.setImageResource(R.mipmap.step_3_in_1);
                    btnToPay.setVisibility(View.GONE);
                    btnBackDeposit.setVisibility(View.GONE);
                    btnBackDepositStop.setVisibility(View.VISIBLE);
                } else if ("正常".equals(BaseService.loginUser.getCardState())) {
                    ivStep.setImageResource(R.mipmap.step_3_in_0);
                    // A negative balance is a debt: a balance of -25.5 gives payMoney 25.5 in the
                    // toast, and only the pay button appears until it is cleared.
                    if(BaseService.loginUser.getMoney()<0) {
                        Double payMoney = BaseService.loginUser.getMoney() * -1;
                        UIUtil.showToast(getApplicationContext(), "您当前账户中欠费"+payMoney+"元，需要先补缴欠费");
                        btnToPay.setVisibility(View.VISIBLE);
                        btnBackDeposit.setVisibility(View.GONE);
                        btnBackDepositStop.setVisibility(View.GONE);
                    } else {
                        btnToPay.setVisibility(View.GONE);
                        btnBackDeposit.setVisibility(View.VISIBLE);
                        btnBackDepositStop.setVisibility(View.GONE);
                    }
                } else {
                    // This message names the card state and replaces the refund-time notes in
                    // tvMess.
                    String mess = "您是“"+ BaseService.loginUser.getCardState()+"”用户，不能办理退押金业务";
                    UIUtil.showToast(getApplicationContext(), mess);
                    btnToPay.setVisibility(View.GONE);
                    btnBackDeposit.setVisibility(View.GONE);
                    btnBackDepositStop.setVisibility(View.GONE);
                    tvMess.setText(mess);
                }
            }
        });
    }

    @Event(R.id.btnToPay)
    private void btnToPayOnClick(View v) {
        // Recomputes the debt from the current balance; with a balance of -25.5, PayActivity
        // receives 25.5 under LOAD_PARA_PAY_MONEY.
        Double payMoney = BaseService.loginUser.getMoney() * -1;
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("LOAD_PARA_PAY_MONEY", payMoney);
        startActivity(intent);
    }

    @Event(R.id.btnBackDeposit)
    private void btnBackDepositOnClick(View v) {
        service.backDeposit(new OnOverListener<BaseResponse>() {
            @Override
            public void onOver(BaseResponse t) {
                // A null response keeps the screen open and shows no toast.
                if(t!=null) {
                    UIUtil.showToast(getApplicationContext(), "申请成功，请耐心等待结果");
                    BackDepositActivity.this.finish();
                }
            }
        });
    }

    @Event(R.id.btnBackDepositStop)
    private void btnBackDepositStopOnClick(View v) {
        service.backDepositStop(new OnOverListener<BaseResponse>() {
            @Override
            public void onOver(BaseResponse t) {
                if(t!=null) {
                    UIUtil.showToast(getApplicationContext(), "取消申请成功，您现在可以继续用车了");
                    BackDepositActivity.this.finish();
                }
            }
        });
    }
    @Event(R.id.btnFirstVehicleCar)
    private void btnFirstVehicleCarOnClick(View v) {
        // Selecting a row stores 1 for car or 2 for e-bike on the service object rather than on
        // this screen.
        service.backType = 1L;
        iniVehicleTypeView();
    }
    @Event(R.id.btnFirstVehicleEBike)
    private void btnFirstVehicleEBikeOnClick(View v) {
        service.backType = 2L;
        iniVehicleTypeView();
    }
    private void iniVehicleTypeView() {
        // Any backType other than 1 styles the e-bike row as selected; backType must be non-null
        // here, which both click handlers ensure by setting it first.
        if(service.backType.equals(1L)) {
            btnFirstVehicleCar.setBackgroundResource(R.mipmap.pay_vehicle_type_car_sel);
            tvFirstVehicleCar.setTextColor(getResources().getColor(R.color.white));
            btnFirstVehicleEBike.setBackgroundResource(R.mipmap.pay_vehicle_type_ebike);
            tvFirstVehicleEBike.setTextColor(getResources().getColor(R.color.gray));
        } else {
            btnFirstVehicleEBike.setBackgroundResource(R.mipmap.pay_vehicle_type_ebike_sel);
            tvFirstVehicleEBike.setTextColor(getResources().getColor(R.color.white));
            btnFirstVehicleCar.setBackgroundResource(R.mipmap.pay_vehicle_type_car);
            tvFirstVehicleCar.setTextColor(getResources().getColor(R.color.gray));
        }
    }
}
