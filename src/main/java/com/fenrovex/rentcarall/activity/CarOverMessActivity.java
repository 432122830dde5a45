/*
 * Shows the bill at the end of a rental and collects the coupon and payment choice before paying.
 * iniData reads the TravelReportItem and carId from the intent into CarOverMessService, then shows
 * the fee, the balance and the fee lines, and enables the group checkbox only for group users. A
 * coupon is picked in CouponListActivity and comes back through onActivityResult, which stores it
 * on the service and lets selectCouponOver recompute the shown amount. The payment checkboxes
 * behave as a single choice through selectType. Paying runs service.over; on success the result is
 * set to OK and CarUseEndActivity opens with the response.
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.event.CouponInfo;
import com.fenrovex.rentcarall.api.vo.time.car.OverResponse;
import com.fenrovex.rentcarall.api.vo.time.car.TravelReportItem;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.CarOverMessService;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.StringUtil;
import com.fenrovex.rentcarall.util.UIUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用车结束
 */
public class CarOverMessActivity extends AppCompatActivity {
    private static final String TAG = CarOverMessActivity.class.getSimpleName();
    private CarOverMessService service;
    /**
     * Intent extra key for the car id; a missing value reads as -1, which iniData treats as
     * invalid.
     */
    static final public String LOAD_PARA_CAR_ID = "LOAD_PARA_CAR_ID";//需要传入carId

    /**
     * Request code for the coupon list opened by the coupon button.
     */
    static final private int ACTIVITY_RESULT_COUPON = 10021;
    @ViewInject(R.id.money)
    private TextView money;
    @ViewInject(R.id.balance)
    private TextView balance;
    @ViewInject(R.id.cbTypeBalance)
    private CheckBox cbTypeBalance;
    @ViewInject(R.id.cbTypeGroup)
    private CheckBox cbTypeGroup;
    @ViewInject(R.id.cbTypeZfb)
    private CheckBox cbTypeZfb;
    @ViewInject(R.id.cbTypeWx)
    private CheckBox cbTypeWx;
    @ViewInject(R.id.tvCouponMoney)
    private TextView tvCouponMoney;
    @ViewInject(R.id.money2)
    private TextView money2;
    @ViewInject(R.id.lvFeeContent)
    private ListView lvFeeContent;
    @ViewInject(R.id.btnRemoveCoupon)
    private Button btnRemoveCoupon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(SysConstant.APP_TYPE==SysConstant.VALUE_APP_TYPE_5_XX){
            setContentView(R.layout.activity_car_over_mess_s5);
        }else
        {
            setContentView(R.layout.activity_car_over_mess);
        }
        x.view().inject(this);
        service = new CarOverMessService(this);
        // The default result is cancelled, so leaving by any route other than a completed payment
        // reports no payment; only the pay callback switches it to RESULT_OK.
        setResult(RESULT_CANCELED);
        try {
            iniData();
        } catch (Exception e)//数据加载异常时只记录日志
        {
            Log.e(TAG, "iniData error:" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Another request code, a cancelled pick or absent data leaves the current coupon
        // untouched.
        if (requestCode == ACTIVITY_RESULT_COUPON && resultCode == RESULT_OK && data != null) {//选中优惠券
            service.couponInfo = (CouponInfo) data.getSerializableExtra(Constant.LOAD_PARA_NAME);
            // The display is recomputed only for a coupon that carries an amount.
            if (service.couponInfo != null && service.couponInfo.getCouponMoney() != null) {
                // When the trip cost nothing, the user must confirm using the coupon; cancelling
                // clears it, so the totals go back to their no-coupon values.
                if (service.travelReportItem.getMoney() <= 0)//等于0就提出
                {
                    AlertDialog dlg = new AlertDialog.Builder(this)
                            .setMessage("您这次没有产生费用，确定要使用用车券！")
                            .setPositiveButton("使用", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    selectCouponOver();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    service.couponInfo = null;
                                    selectCouponOver();
                                }
                            }).create();
                    dlg.show();
                } else {
                    selectCouponOver();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择完用车券，用车券和实付金额值的变化
     */
    private void selectCouponOver() {
        // There are two display states. With a coupon, the fee is reduced and the remove button
        // appears. Without one, tvCouponMoney reads 0 and the button is hidden; INVISIBLE keeps
        // its layout space.
        if (service.couponInfo != null) {
            tvCouponMoney.setText(StringUtil.doubleTrans(service.couponInfo.getCouponMoney()));
            // The amount payable is fee minus coupon, to the cent, floored at 0. For example, a fee
            // of 12.5 with a coupon of 20 gives -7.5, so 0 is shown with a warning toast. Only the
            // displayed amount is clamped; service.couponInfo keeps the full coupon.
            Double payMoney = Math.round((service.travelReportItem.getMoney() - service.couponInfo.getCouponMoney()) * 100) / 100d;
            if (payMoney < 0) {
                UIUtil.showToast(getApplicationContext(),"请注意，您选择的用车券面值大于用车费用");
                payMoney = 0d;
            }
            money.setText(StringUtil.doubleTrans(payMoney));
            btnRemoveCoupon.setVisibility(View.VISIBLE);
        } else {
            tvCouponMoney.setText("0");
            // Without a coupon the full fee is shown, also floored at 0.
            Double payMoney = service.travelReportItem.getMoney();
            if (payMoney < 0) {
                payMoney = 0d;
            }
            money.setText(StringUtil.doubleTrans(payMoney));
            btnRemoveCoupon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载数据显示
     */
    private void iniData() {
        service.travelReportItem = (TravelReportItem) getIntent().getSerializableExtra(Constant.LOAD_PARA_NAME);
        // -1 marks a missing car id, which the check below rejects.
        service.carId = getIntent().getLongExtra(LOAD_PARA_CAR_ID, -1l);
        if (service.travelReportItem == null || service.carId < 0l) {
            UIUtil.showToast(getApplicationContext(), "加载参数异常");
            finish();
        }
        // Group, cbTypeZfb and cbTypeWx start disabled while cbTypeBalance stays usable; group is
        // enabled again when BaseService.isGroup is set.
        cbTypeGroup.setEnabled(false);
        cbTypeZfb.setEnabled(false);
        cbTypeWx.setEnabled(false);
        if (BaseService.isGroup) {
            cbTypeGroup.setEnabled(true);
        }
        // money shows the amount to pay and changes with coupons, while money2 keeps the original
        // fee.
        String moneyStr = StringUtil.doubleTrans(service.travelReportItem.getMoney());
        money.setText(moneyStr);
        money2.setText(moneyStr);
        balance.setText(StringUtil.doubleTrans(service.travelReportItem.getBalance()));
        // The service fills the fee breakdown list from travelReportItem.
        service.iniFeeContent(lvFeeContent);
        btnRemoveCoupon.setVisibility(View.INVISIBLE);
    }

    /**
     * 返回（取消结束）
     *
     * @param v
     */
    @Event(R.id.btnBack)
    private void btnBackOnClick(View v) {
        // Closing here leaves the result as RESULT_CANCELED.
        finish();
    }

    /**
     * 支付
     *
     * @param v
     */
    @Event(R.id.btnPay)
    private void btnPayOnClick(View v) {
        // Once payment completes, this screen opens CarUseEndActivity with the response data and
        // carId, then closes itself. A refused payment (null) keeps the bill open.
        service.over(new OnOverListener<OverResponse>() {
            @Override
            public void onOver(OverResponse response) {
                if (response == null) {
                    return;
                }
                // RESULT_OK tells the calling screen the trip was settled before this one closes.
                CarOverMessActivity.this.setResult(RESULT_OK);
                Intent intent = new Intent(CarOverMessActivity.this, CarUseEndActivity.class);//跳转用车结束
                intent.putExtra(Constant.LOAD_PARA_NAME, response.getData());
                intent.putExtra(CarUseEndActivity.LOAD_PARA_CAR_ID, service.carId);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * cbTypeBalanceOnClick
     *
     * @param v
     */
    @Event(R.id.cbTypeBalance)
    private void cbTypeBalanceOnClick(View v) {
        selectType(1);
    }

    /**
     * cbTypeGroupOnClick
     *
     * @param v
     */
    @Event(R.id.cbTypeGroup)
    private void cbTypeGroupOnClick(View v) {
        selectType(2);
    }

    /**
     * cbTypeZfbOnClick
     *
     * @param v
     */
    @Event(R.id.cbTypeZfb)
    private void cbTypeZfbOnClick(View v) {
        selectType(3);
    }

    /**
     * cbTypeWxOnClick
     *
     * @param v
     */
    @Event(R.id.cbTypeWx)
    private void cbTypeWxOnClick(View v) {
        selectType(4);
    }

    /**
     * 选择用车券
     *
     * @param v
     */
    @Event(R.id.btnSelectCoupon)
    private void btnSelectCouponOnClick(View v) {
        Intent i = new Intent(this, CouponListActivity.class);
        i.putExtra(Constant.LOAD_PARA_NAME, 2L);
        startActivityForResult(i, ACTIVITY_RESULT_COUPON);
    }

    /**
     * 不使用用车券
     *
     * @param v
     */
    @Event(R.id.btnRemoveCoupon)
    private void btnRemoveCouponOnClick(View v) {
        // Clearing the coupon brings back the full-fee display and hides this button.
        service.couponInfo = null;
        selectCouponOver();
    }

    /**
     * 选择支付方式：1 账户余额，2 集团余额，3 支付宝，4 微信
     *
     * @param payType payType
     */
    private void selectType(int payType) {
        // All four boxes are cleared first so that at most one stays checked. A payType outside 1
        // to 4 leaves none checked, but it is still passed to the service.
        cbTypeBalance.setChecked(false);
        cbTypeGroup.setChecked(false);
        cbTypeZfb.setChecked(false);
        cbTypeWx.setChecked(false);
        switch (payType) {
            case 1:
                cbTypeBalance.setChecked(true);
                break;
            case 2:
                cbTypeGroup.setChecked(true);
                break;
            case 3:
                cbTypeZfb.setChecked(true);
                break;
            case 4:
                cbTypeWx.setChecked(true);
                break;
        }
        service.setPayType(payType);
    }
}
