/*
 * Drives the recharge screen, from choosing an amount to confirming the payment. iniData picks one
 * of three recharge modes: a positive preset amount gives GENERAL, an explicit type comes from the
 * intent, or otherwise the logged-in user's card state decides. It then fetches that mode's
 * recharge settings through myAccountService, and the settings listener fills in the fixed amounts
 * or per-vehicle fees and their coupon gifts. Every listener and click handler shares state
 * through one PayService instance: money, loadType, payType, outTradeNo, the car and e-bike
 * settings, and the selection flags. Pressing pay sends a ZFB or WX order request, and the order
 * response must store outTradeNo before the payment outcome arrives. That outcome comes back
 * either through zfbOverListener or through the WX broadcast receiver, and both verify it with
 * service.isPaySuccess.
 */
package com.fenrovex.rentcarall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.event.RechargeSettings;
import com.fenrovex.rentcarall.api.vo.time.mess.ListPaySetByTypeResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.ListPaySetByTypeVO;
import com.fenrovex.rentcarall.api.vo.time.pay.IsPaySuccessResponse;
import com.fenrovex.rentcarall.api.vo.time.pay.PayWXUnifiedorderResponse;
import com.fenrovex.rentcarall.api.vo.time.pay.PayZFBV2Response;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.MyAccountService;
import com.fenrovex.rentcarall.service.PayService;
import com.fenrovex.rentcarall.service.pay.PayWXService;
import com.fenrovex.rentcarall.service.pay.PayZFBService;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.StringUtil;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.view.TopBarLayout;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 充值页面
 */
public class PayActivity extends AppCompatActivity {

    /**
     * Intent extra holding a preset amount as a double. Any value above 0 forces GENERAL mode with
     * exactly that amount and hides both amount pickers in iniData.
     */
    public static final String LOAD_PARA_PAY_MONEY = "LOAD_PARA_PAY_MONEY";

    private final static String TAG = PayActivity.class.getSimpleName();

    /**
     * Stored in service.payType. btnDoPayOnClick dispatches on these values, and setPayType checks
     * the radio button that matches.
     */
    private final static int PAY_TYPE_ZFB = 1;
    private final static int PAY_TYPE_WX = 2;

    @ViewInject(R.id.topBar)
    private TopBarLayout topBar;

    @ViewInject(R.id.ivStep)
    private ImageView ivStep;

    @ViewInject(R.id.llFirstPay)
    private LinearLayout llFirstPay;

    @ViewInject(R.id.llRoutinePay)
    private LinearLayout llRoutinePay;

    @ViewInject(R.id.llDepositContent)
    private LinearLayout llDepositContent;

    @ViewInject(R.id.llStatusNew)
    private LinearLayout llStatusNew;

    @ViewInject(R.id.llPayType2)
    private LinearLayout llPayType2;

    @ViewInject(R.id.tvFirstVehicleCar)
    private TextView tvFirstVehicleCar;

    @ViewInject(R.id.tvFirstVehicleEBike)
    private TextView tvFirstVehicleEBike;

    @ViewInject(R.id.tvRechargeFee)
    private TextView tvRechargeFee;

    @ViewInject(R.id.tvGiftValue)
    private TextView tvGiftValue;

    @ViewInject(R.id.tvPayContent)
    private TextView tvPayContent;

    @ViewInject(R.id.cbPayType1)
    private RadioButton cbPayType1;

    @ViewInject(R.id.cbPayType2)
    private RadioButton cbPayType2;

    @ViewInject(R.id.btnFirstVehicleCar)
    private RelativeLayout btnFirstVehicleCar;

    @ViewInject(R.id.btnFirstVehicleEBike)
    private RelativeLayout btnFirstVehicleEBike;

    @ViewInject(R.id.llFirstVehicleCar)
    private LinearLayout llFirstVehicleCar;

    @ViewInject(R.id.llFirstVehicleEBike)
    private LinearLayout llFirstVehicleEBike;

    @ViewInject(R.id.pay_title1)
    TextView pay_title1;

    @ViewInject(R.id.pay_title2)
    TextView pay_title2;

    /**
     * Created lazily in registerIntentFilters and unregistered in onDestroy. It is the only route
     * by which the WX payment outcome reaches this screen.
     */
    private WXPayReceiver wxPayReceiver;

    private MyAccountService myAccountService;
    /**
     * Holds the screen's payment state that every listener and handler below reads or writes, so
     * it must exist before iniData runs.
     */
    private PayService service;
    private PayZFBService payZFBService;
    private PayWXService payWXService;

    // 网络访问
    private OnOverListener<ListPaySetByTypeResponse> chongZhiYouHuiResponseOnHttpStateListener = new OnOverListener<ListPaySetByTypeResponse>() {
        @Override
        public void onOver(ListPaySetByTypeResponse chongZhiYouHuiResponse) {
            if (chongZhiYouHuiResponse != null && chongZhiYouHuiResponse.getRows() != null) {
                service.listPaySetByTypeVOs = chongZhiYouHuiResponse.getRows();

                for (ListPaySetByTypeVO one : service.listPaySetByTypeVOs) {
                    if (service.loadType == RechargeSettings.VALUE_SET_TYPE_FIRST) {
                        if (one != null && one.getRechargeSettings() != null && RechargeSettings.VALUE_VEHICLE_TYPE_CAR.equals(one.getRechargeSettings().getVehicleType())) {
                            service.rsFirstCar = one;
                        } else if (one != null && one.getRechargeSettings() != null && RechargeSettings.VALUE_VEHICLE_TYPE_E_BIKE.equals(one.getRechargeSettings().getVehicleType())) {
                            service.rsFirstEBike = one;
                        }
                    } else if (service.loadType == RechargeSettings.VALUE_SET_TYPE_EARNEST) {
                        if (one != null && one.getRechargeSettings() != null && RechargeSettings.VALUE_VEHICLE_TYPE_CAR.equals(one.getRechargeSettings().getVehicleType())) {
                            service.rsFirstCar = one;
                        } else if (one != null && one.getRechargeSettings() != null && RechargeSettings.VALUE_VEHICLE_TYPE_E_BIKE.equals(one.getRechargeSettings().getVehicleType())) {
                            service.rsFirstEBike = one;
                        }
                    }
                }

                // A vehicle row is shown only when a matching setting arrived, so the user is
                // offered only the types the server priced.
                if (service.rsFirstCar == null) {
                    llFirstVehicleCar.setVisibility(View.GONE);
                } else {
                    llFirstVehicleCar.setVisibility(View.VISIBLE);
                }

                if (service.rsFirstEBike == null) {
                    llFirstVehicleEBike.setVisibility(View.GONE);
                } else {
                    llFirstVehicleEBike.setVisibility(View.VISIBLE);
                }

                if (service.loadType == RechargeSettings.VALUE_SET_TYPE_GENERAL) {
                    // Preselects 100, the same amount btnPayFee2 gives. The texts change only if
                    // findSettings finds a setting for that amount.
                    showMoneyToText(100);
                } else if (service.loadType == RechargeSettings.VALUE_SET_TYPE_FIRST) {
                    if (service.rsFirstCar != null && service.rsFirstCar.getRechargeSettings() != null) {
                        // The formatted car fee fills both the car button label and the total. The
                        // total and gift texts are then recomputed by iniVehicleTypeView from the
                        // selection flags.
                        String _money = StringUtil.doubleTrans(service.rsFirstCar.getRechargeSettings().getRechargeFee());
                        tvFirstVehicleCar.setText("￥" + _money);
                        tvRechargeFee.setText(_money);

                        _money = "";
                        if (service.rsFirstCar.getCouponSettings() != null && service.rsFirstCar.getCouponSettings().getCouponMoney() != null) {
                            _money = StringUtil.doubleTrans(service.rsFirstCar.getCouponSettings().getCouponMoney()) + "元";
                        }

                        tvGiftValue.setText(_money);
                    }
                    if (service.rsFirstEBike != null && service.rsFirstEBike.getRechargeSettings() != null) {
                        String _money = "￥" + service.rsFirstEBike.getRechargeSettings().getRechargeFee();
                        tvFirstVehicleEBike.setText(_money);
                    }

                    // Whenever at least one vehicle setting exists, this recomputes money and gift
                    // from allowCar and allowEbike, replacing the total and gift texts written
                    // above.
                    iniVehicleTypeView();
                } else if (service.loadType == RechargeSettings.VALUE_SET_TYPE_EARNEST) {
                    // 二次充值只能充值一个类型
                    boolean allowCar = false;
                    boolean allowEBike = false;

                    // A type the user already holds has its button hidden, so only the types still
                    // missing can be chosen.
                    if (Constant.VALUE_DB_TRUE.equals(BaseService.loginUser.getAllowCar())) {
                        allowCar = true;
                        btnFirstVehicleCar.setVisibility(View.GONE);
                    }
                    if (Constant.VALUE_DB_TRUE.equals(BaseService.loginUser.getAllowEbike())) {
                        allowEBike = true;
                        btnFirstVehicleEBike.setVisibility(View.GONE);
                    }

                    String _tvRechargeFee = "";
                    String _tvGiftValue = "";

                    // If both types are missing, the e-bike block runs second and its fee and gift
                    // replace the car's in the pending texts.
                    if (!allowCar && service.rsFirstCar != null && service.rsFirstCar.getRechargeSettings() != null) {
                        _tvRechargeFee = "￥" + service.rsFirstCar.getRechargeSettings().getRechargeFee();
                        tvFirstVehicleCar.setText(_tvRechargeFee);

                        if (service.rsFirstCar.getCouponSettings() != null && service.rsFirstCar.getCouponSettings().getCouponMoney() != null) {
                            _tvGiftValue = StringUtil.doubleTrans(service.rsFirstCar.getCouponSettings().getCouponMoney()) + "元";
                        }
                    }
                    if (!allowEBike && service.rsFirstEBike != null && service.rsFirstEBike.getRechargeSettings() != null) {
                        _tvRechargeFee = "￥" + service.rsFirstEBike.getRechargeSettings().getRechargeFee();
                        tvFirstVehicleEBike.setText(_tvRechargeFee);

                        if (service.rsFirstEBike.getCouponSettings() != null && service.rsFirstEBike.getCouponSettings().getCouponMoney() != null) {
                            _tvGiftValue = StringUtil.doubleTrans(service.rsFirstEBike.getCouponSettings().getCouponMoney()) + "元";
                        }
                    }

                    tvRechargeFee.setText(_tvRechargeFee);
                    tvGiftValue.setText(_tvGiftValue);

                    // the one type not held yet is selected: the car's, unless the card holds it
                    service.allowCar = allowCar ? Constant.VALUE_DB_FALSE : Constant.VALUE_DB_TRUE;
                    // Worked cases. If only the car is held, allowCar becomes FALSE and allowEbike
                    // TRUE, so only the e-bike fee counts. If neither is held, the car is selected
                    // alone. If both are held, both flags are FALSE and no fee is added.
                    service.allowEbike = allowCar && !allowEBike ? Constant.VALUE_DB_TRUE : Constant.VALUE_DB_FALSE;
                    iniVehicleTypeView();
                }
            }
        }
    };

    private OnOverListener<PayZFBV2Response> payZFBResponseOnHttpStateListener = new OnOverListener<PayZFBV2Response>() {
        @Override
        public void onOver(PayZFBV2Response payZFBResponse) {
            // A null order response does nothing. Otherwise the trade number is stored before
            // launching payV2 because zfbOverListener verifies with it. Exceptions from the call
            // are logged and reported in a toast.
            if (payZFBResponse != null) {
                try {
                    service.outTradeNo = payZFBResponse.getTradeNo();

                    payZFBService.setOnZFBPayOverListener(zfbOverListener);
                    payZFBService.payV2(payZFBResponse.getPayInfo());
                } catch (Exception e) {
                    Log.e(TAG, "调用支付宝异常：" + e.toString());
                    UIUtil.showToast(getApplicationContext(), "调用支付宝异常");
                }
            }
        }
    };

    private OnOverListener<String> zfbOverListener = new OnOverListener<String>() {
        @Override
        public void onOver(String result) {
            // Only "9000" leads to server verification. "8000" shows a pending toast, any other
            // non-null result shows a failure toast, and null is ignored.
            if (result != null) {
                if (TextUtils.equals(result, "9000")) {
                    service.isPaySuccess(service.outTradeNo, isPaySuccessResponseOnHttpStateListener);
                } else if (TextUtils.equals(result, "8000")) {//支付结果确认中
                    UIUtil.showToast(getApplicationContext(), "支付结果确认中");
                } else {
                    UIUtil.showToast(getApplicationContext(), "支付失败");
                }
            }
        }
    };

    private OnOverListener<PayWXUnifiedorderResponse> payWXUnifiedorderResponseOnHttpStateListener = new OnOverListener<PayWXUnifiedorderResponse>() {
        @Override
        public void onOver(PayWXUnifiedorderResponse payWXUnifiedorderResponse) {
            if (payWXUnifiedorderResponse != null) {
                // Stored before sendPayReq because WXPayReceiver later verifies the payment with
                // this number. The WX path reads getOutTradeNo, whereas the ZFB path reads
                // getTradeNo.
                service.outTradeNo = payWXUnifiedorderResponse.getOutTradeNo();
                payWXService.sendPayReq(payWXUnifiedorderResponse);
            }
        }
    };

    private OnOverListener<IsPaySuccessResponse> isPaySuccessResponseOnHttpStateListener = new OnOverListener<IsPaySuccessResponse>() {
        @Override
        public void onOver(IsPaySuccessResponse isPaySuccessResponse) {
            // Any non-null response counts as success. With null, no toast appears and the screen
            // stays open.
            if (isPaySuccessResponse != null) {
                UIUtil.showToast(getApplicationContext(), "支付成功");

                // 充值完成跳转
                if (service.loadType != RechargeSettings.VALUE_SET_TYPE_GENERAL) {
                    // the types paid are added to the ones the card already holds
                    if (Constant.VALUE_DB_TRUE.equals(service.allowCar)) {
                        // Only TRUE flags are written, so a type the user already held is never
                        // cleared by this step.
                        BaseService.loginUser.setAllowCar(service.allowCar);
                    }
                    if (Constant.VALUE_DB_TRUE.equals(service.allowEbike)) {
                        BaseService.loginUser.setAllowEbike(service.allowEbike);
                    }

                    Intent intent = new Intent(PayActivity.this, UploadDriverActivity.class);
                    startActivity(intent);
                }

                finish();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each layout is bound to the same injected fields, so every variant must contain all the
        // ids this class injects.
        if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
            setContentView(R.layout.activity_pay_s5);
        }else if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_1_LDX) {
            setContentView(R.layout.activity_pay_s1);
        }else {
            setContentView(R.layout.activity_pay);
        }
        // Injection must come before iniData, which touches the injected views, and it also wires
        // up the @Event click handlers.
        x.view().inject(this);
        service = new PayService(this);
        payZFBService = new PayZFBService(this, false);
        payWXService = new PayWXService(this, false);
        myAccountService = new MyAccountService(this, false);
        // If iniData throws before registerIntentFilters, wxPayReceiver stays null and onDestroy
        // skips unregistering it.
        try {
            iniData();
        } catch (Exception e) {
            Log.e(TAG, "充值页面加载数据异常：" + e.toString());
            UIUtil.showToast(getApplicationContext(), "加载数据异常，请退出后重试");
        }
    }

    @Override
    protected void onDestroy() {
        // The service is released first, then the broadcast receiver is unregistered after the
        // superclass teardown.
        service.onDestroy();
        super.onDestroy();

        unRegisterIntentFilters();
    }

    private void iniData() {
        ivStep.setImageResource(R.mipmap.personal_center_step_2);

        // A missing extra reads as 0, which selects the mode-by-type branch below.
        service.iniPayValue = getIntent().getDoubleExtra(LOAD_PARA_PAY_MONEY, 0);
        if (service.iniPayValue > 0) {
            service.loadType = RechargeSettings.VALUE_SET_TYPE_GENERAL;

            tvPayContent.setText("充值");
            pay_title1.setText("实充金额：");
            pay_title2.setText("");

            llFirstPay.setVisibility(View.GONE);
            llRoutinePay.setVisibility(View.GONE);
            // The amount buttons and vehicle rows stay hidden because the preset amount is the
            // only choice in this mode.
            llFirstPay.setVisibility(View.GONE);

            service.money = service.iniPayValue;
            tvRechargeFee.setText(StringUtil.doubleTrans(service.money) + "元");
            tvGiftValue.setText("");
        } else {
            // A value of 0 means the caller gave no type. In that case the mode comes from the
            // card state, and the top bar offers a menu-text button instead of back.
            service.loadType = getIntent().getLongExtra(Constant.LOAD_PARA_NAME, 0);

            if (service.loadType == 0) {
                //设置顶部栏
                topBar.setVisibilityByBtnBack(View.GONE);
                topBar.setVisibilityByBtnMenu(View.GONE);
                topBar.setVisibilityByBtnMenuText(View.VISIBLE);
                topBar.setMenuOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves as a tourist user and opens MainActivity. Finishing this screen
                        // stops it from remaining underneath.
                        BaseService.userType = Constant.VALUE_USER_TYPE_3_TOURIST;  // goto 主页
                        Intent intent = new Intent(PayActivity.this, MainActivity.class);
                        startActivity(intent);

                        finish();
                    }
                });

                String _cardState = "";
                if (BaseService.loginUser != null && BaseService.loginUser.getCardState() != null) {
                    _cardState = BaseService.loginUser.getCardState();
                }

                // A state of 正常 maps to GENERAL and 停用 maps to EARNEST, while any other non-empty
                // state means FIRST. With no user or no state, loadType stays 0, which reaches the
                // final else branch: a login toast, then finish.
                if (_cardState.equals("正常")) {
                    service.loadType = RechargeSettings.VALUE_SET_TYPE_GENERAL;
                } else if (_cardState.equals("停用")) {
                    service.loadType = RechargeSettings.VALUE_SET_TYPE_EARNEST;
                } else if (!TextUtils.isEmpty(_cardState)) {
                    service.loadType = RechargeSettings.VALUE_SET_TYPE_FIRST;
                }
            } else {
                //设置顶部栏
                topBar.setVisibilityByBtnBack(View.VISIBLE);
                topBar.setVisibilityByBtnMenu(View.VISIBLE);
                topBar.setVisibilityByBtnMenuText(View.GONE);
            }

            // Each mode sets its titles and visible sections, then requests the settings of its
            // own type. The result lands in the settings listener above.
            if (service.loadType == RechargeSettings.VALUE_SET_TYPE_FIRST) {
                pay_title1.setText("总金额：");
                pay_title2.setText("赠送用车券：");

                llFirstPay.setVisibility(View.VISIBLE);
                llRoutinePay.setVisibility(View.GONE);
                llStatusNew.setVisibility(View.VISIBLE);
                llDepositContent.setVisibility(View.VISIBLE);
                llPayType2.setVisibility(View.GONE);

                myAccountService.listPaySetByType(service.loadType, chongZhiYouHuiResponseOnHttpStateListener);
            } else if (service.loadType == RechargeSettings.VALUE_SET_TYPE_GENERAL) {
                pay_title1.setText("实充金额：");
                pay_title2.setText("赠送用车券：");

                llFirstPay.setVisibility(View.GONE);
                llRoutinePay.setVisibility(View.VISIBLE);
                llStatusNew.setVisibility(View.GONE);
                llDepositContent.setVisibility(View.GONE);

                myAccountService.listPaySetByType(service.loadType, chongZhiYouHuiResponseOnHttpStateListener);
            } else if (service.loadType == RechargeSettings.VALUE_SET_TYPE_EARNEST) {
                pay_title1.setText("总金额：");
                pay_title2.setText("赠送用车券：");

                llFirstPay.setVisibility(View.VISIBLE);
                llRoutinePay.setVisibility(View.GONE);
                llStatusNew.setVisibility(View.GONE);
                llDepositContent.setVisibility(View.VISIBLE);
                llPayType2.setVisibility(View.GONE);

                myAccountService.listPaySetByType(service.loadType, chongZhiYouHuiResponseOnHttpStateListener);
            } else {
                UIUtil.showToast(getApplicationContext(), "请先登录再进行充值操作");
                // finish does not return from this method, so the default pay type and the
                // receiver registration below still run.
                finish();
            }
        }

        //没有数值的，设置为默认的
        if (service.payType < 0) {
            setPayType(PAY_TYPE_ZFB);
        }

        //注册广播
        registerIntentFilters();
    }

    /**
     * Each fixed-amount button passes its amount (50, 100, 300, 500, 1000 or 1500) to
     * showMoneyToText.
     */
    @Event(value = R.id.btnPayFee1)
    private void btnPayFee1OnClick(View view) {
        showMoneyToText(50);
    }

    @Event(value = R.id.btnPayFee2)
    private void btnPayFee2OnClick(View view) {
        showMoneyToText(100);
    }

    @Event(value = R.id.btnPayFee3)
    private void btnPayFee3OnClick(View view) {
        showMoneyToText(300);
    }

    @Event(value = R.id.btnPayFee4)
    private void btnPayFee4OnClick(View view) {
        showMoneyToText(500);
    }

    @Event(value = R.id.btnPayFee5)
    private void btnPayFee5OnClick(View view) {
        showMoneyToText(1000);
    }

    @Event(value = R.id.btnPayFee6)
    private void btnPayFee6OnClick(View view) {
        showMoneyToText(1500);
    }

    /**
     * Looks up the GENERAL setting for this amount. The total, the content text and the gift text
     * change only when the setting and its recharge settings are found, and the gift is blank when
     * no coupon amount is given.
     */
    private void showMoneyToText(double money) {
        service.money = money;
        service.rsGeneral = service.findSettings(service.money);
        if (service.rsGeneral != null && service.rsGeneral.getRechargeSettings() != null) {
            tvRechargeFee.setText(StringUtil.doubleTrans(service.money) + "元");
            tvPayContent.setText(service.rsGeneral.getRechargeSettings().getSetContent());

            String sMoney = "";

            if (service.rsGeneral.getCouponSettings() != null && service.rsGeneral.getCouponSettings().getCouponMoney() != null) {
                sMoney = StringUtil.doubleTrans(service.rsGeneral.getCouponSettings().getCouponMoney()) + "元";
            }

            tvGiftValue.setText(sMoney);
        }
    }

    @Event(value = R.id.llPayType1)
    private void llPayType1OnClick(View view) {
        setPayType(PAY_TYPE_ZFB);
    }

    @Event(value = R.id.llPayType2)
    private void llPayType2OnClick(View view) {
        setPayType(PAY_TYPE_WX);
    }

    @Event(value = R.id.btnFirstVehicleCar)
    private void btnFirstVehicleCarOnClick(View view) {
        // Deselecting the car is allowed only while an e-bike setting exists. Example: with
        // allowCar TRUE and no e-bike setting, a click keeps it TRUE, so one type always stays
        // chosen. allowCar must be non-null here because equals is called on it.
        if (service.allowCar.equals(Constant.VALUE_DB_TRUE) && service.rsFirstEBike != null) {
            service.allowCar = Constant.VALUE_DB_FALSE;
        } else {
            service.allowCar = Constant.VALUE_DB_TRUE;
        }

        iniVehicleTypeView();
    }

    @Event(value = R.id.btnFirstVehicleEBike)
    private void btnFirstVehicleEBikeOnClick(View view) {
        // Mirrors the car toggle. The e-bike can be deselected only when a car setting exists, and
        // allowEbike must be non-null.
        if (service.allowEbike.equals(Constant.VALUE_DB_TRUE) && service.rsFirstCar != null) {
            service.allowEbike = Constant.VALUE_DB_FALSE;
        } else {
            service.allowEbike = Constant.VALUE_DB_TRUE;
        }

        iniVehicleTypeView();
    }

    private void iniVehicleTypeView() {
        // When neither setting exists, nothing changes and money keeps its earlier value.
        // Otherwise money and gift are rebuilt from zero for the selected types.
        if (service.rsFirstCar != null || service.rsFirstEBike != null) {
            ListPaySetByTypeVO one;

            service.money = 0d;
            double gift = 0d;

            // Example: a car fee of 200 with a coupon of 50 plus an e-bike fee of 100 with no
            // coupon, both selected, gives money 300 and gift 50. Deselecting the e-bike then
            // gives 200 and 50.
            if (service.rsFirstCar != null) {
                if (service.allowCar.equals(Constant.VALUE_DB_TRUE)) {
                    one = service.rsFirstCar;

                    service.money += one.getRechargeSettings().getRechargeFee();

                    if (one.getCouponSettings() != null && one.getCouponSettings().getCouponMoney() != null) {
                        gift += one.getCouponSettings().getCouponMoney();
                    }

                    // The selected type gets the highlighted background with white text, and an
                    // unselected type gets the plain background with gray text.
                    btnFirstVehicleCar.setBackgroundResource(R.mipmap.pay_vehicle_type_car_sel);
                    tvFirstVehicleCar.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnFirstVehicleCar.setBackgroundResource(R.mipmap.pay_vehicle_type_car);
                    tvFirstVehicleCar.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            if (service.rsFirstEBike != null) {
                if (service.allowEbike.equals(Constant.VALUE_DB_TRUE)) {
                    one = service.rsFirstEBike;

                    service.money += one.getRechargeSettings().getRechargeFee();

                    if (one.getCouponSettings() != null && one.getCouponSettings().getCouponMoney() != null) {
                        gift += one.getCouponSettings().getCouponMoney();
                    }

                    btnFirstVehicleEBike.setBackgroundResource(R.mipmap.pay_vehicle_type_ebike_sel);
                    tvFirstVehicleEBike.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnFirstVehicleEBike.setBackgroundResource(R.mipmap.pay_vehicle_type_ebike);
                    tvFirstVehicleEBike.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            tvRechargeFee.setText(StringUtil.doubleTrans(service.money));
            tvGiftValue.setText(StringUtil.doubleTrans(gift));
        }
    }

    /**
     * Any type other than PAY_TYPE_ZFB and PAY_TYPE_WX leaves both radio buttons unchecked.
     */
    private void setPayType(int type) {
        // Records the choice that btnDoPayOnClick dispatches on.
        service.payType = type;

        cbPayType1.setChecked(type == PAY_TYPE_ZFB);
        cbPayType2.setChecked(type == PAY_TYPE_WX);
    }

    @Event(value = R.id.btnDoPay)
    private void btnDoPayOnClick(View view) {
        // A zero or negative amount blocks payment. Otherwise the request carries the amount, the
        // mode and service.getSetIds(), and its response is routed to the matching order listener.
        if (service.money <= 0) {
            UIUtil.showToast(getApplicationContext(), "请选择充值金额");
        } else if (service.payType == PAY_TYPE_ZFB) {
            payZFBService.payZFBV2(service.money, service.loadType, service.getSetIds(), payZFBResponseOnHttpStateListener);
        } else if (service.payType == PAY_TYPE_WX) {
            payWXService.payWXUnifiedorder(service.money, service.loadType, service.getSetIds(), payWXUnifiedorderResponseOnHttpStateListener);
        } else {
            UIUtil.showToast(getApplicationContext(), "请选择支付方式");
        }
    }

    /**
     * The same receiver is registered once for each of the two actions, and the single
     * unregisterReceiver call in onDestroy removes both registrations.
     */
    private void registerIntentFilters() {
        if (wxPayReceiver == null)
            wxPayReceiver = new WXPayReceiver();

        registerReceiver(wxPayReceiver, new IntentFilter("com.dai.wx.pay.success"));
        registerReceiver(wxPayReceiver, new IntentFilter("com.dai.wx.pay.failed"));
    }

    private void unRegisterIntentFilters() {
        if (wxPayReceiver != null)
            unregisterReceiver(wxPayReceiver);
    }

    private class WXPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A success broadcast triggers server verification with the stored outTradeNo. A
            // failure broadcast only shows a toast, and any other action is ignored.
            if ("com.dai.wx.pay.success".equals(intent.getAction())) {
                Log.e(TAG, "BROADCAST_WX_PAY_SUCCESS");

                service.isPaySuccess(service.outTradeNo, isPaySuccessResponseOnHttpStateListener);
            } else if ("com.dai.wx.pay.failed".equals(intent.getAction())) {
                Log.e(TAG, "BROADCAST_WX_PAY_FAILED");

                UIUtil.showToast(getApplicationContext(), "支付失败");
            }
        }
    }
}
