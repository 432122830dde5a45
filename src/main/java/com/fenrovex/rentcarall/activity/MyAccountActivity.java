/*
 * Shows the logged-in user's balance and deposits, and shows only the action buttons that fit the
 * card's current state. onCreate inflates the layout, binds the views through xUtils and creates
 * the MyAccountService. Each onResume asks that service for card info, and getCardInfoListener
 * then reads the shared static BaseService.loginUser, not the callback value, to fill the amounts
 * and pick the buttons. Each button opens another screen: PayActivity gets a recharge-type extra,
 * and the other screens get no extras. onDestroy releases the service before the activity is torn
 * down.
 */
package com.fenrovex.rentcarall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.event.RechargeSettings;
import com.fenrovex.rentcarall.api.vo.time.mess.CardInfoItem;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.MyAccountService;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.StringUtil;
import com.fenrovex.rentcarall.util.UIUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAccountActivity extends AppCompatActivity {
    private static final String LOGTAG= MyAccountActivity.class.getSimpleName();

    @ViewInject(value = R.id.money)
    private TextView money;

    @ViewInject(value = R.id.moneyTotal)
    private TextView moneyTotal;

    @ViewInject(value = R.id.moneyDeposit)
    private TextView moneyDeposit;

    @ViewInject(value = R.id.moneyDepositEBike)
    private TextView moneyDepositEBike;

    @ViewInject(value = R.id.myzhanghu_btnPay)
    private Button myzhanghu_btnPay;

    @ViewInject(value = R.id.myzhanghu_shenfenrenzheng)
    private Button myzhanghu_shenfenrenzheng;

    @ViewInject(value = R.id.myzhanghu_baozhengjin)
    private Button myzhanghu_baozhengjin;

    @ViewInject(value = R.id.myzhanghu_shouchong)
    private Button myzhanghu_shouchong;

    @ViewInject(value = R.id.myzhanghu_btnPayRecord)
    private Button myzhanghu_btnPayRecord;

    @ViewInject(value = R.id.btnBackDeposit)
    private Button btnBackDeposit;

    /**
     * Created in onCreate and released in onDestroy, so it lives exactly as long as this activity.
     */
    private MyAccountService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        // Must run after setContentView, because injection looks up the ids in the inflated
        // layout; before it, every @ViewInject field is null.
        x.view().inject(this);
        service= new MyAccountService(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the amounts and buttons each time the
        // user comes back, for example after a payment screen. Any exception becomes a log line
        // and a toast, and the screen stays open.
        try
        {
            this.iniData();
        }catch (Exception e)
        {
            Log.e(LOGTAG,"我的账户页面加载数据异常："+e.toString());
            UIUtil.showToast(getApplicationContext(),"加载数据异常，请退出后重试");
        }
    }

    @Override
    protected void onDestroy() {
        // The service is released first, while the activity is still valid.
        service.onDestroy();
        super.onDestroy();
    }

    private void iniData()
    {
        // The result comes back through getCardInfoListener below.
        service.getCardInfo(getCardInfoListener);
    }

    /**
     * The Integer is only tested for null: a null result leaves every view unchanged, and any
     * other value triggers a full refresh from BaseService.loginUser.
     */
    private OnOverListener<Integer> getCardInfoListener = new OnOverListener<Integer>(){
        @Override
        public void onOver(Integer integer) {
            if(integer!=null) {

                CardInfoItem cardInfoItem=BaseService.loginUser;
                // A null deposit counts as 0. For example, money 50, deposit 200 and a null e-bike
                // deposit give a total of 50 + 200 + 0 = 250.
                double _moneyDeposit=0d;
                double _moneyDepositEBike=0d;
                if(cardInfoItem.getDeposit()!=null)
                {
                    _moneyDeposit= cardInfoItem.getDeposit();
                }
                if(cardInfoItem.getDepositEbike()!=null)
                {
                    _moneyDepositEBike=cardInfoItem.getDepositEbike();
                }
                double _moneyTotal=cardInfoItem.getMoney()+_moneyDeposit+_moneyDepositEBike;
                moneyTotal.setText(StringUtil.doubleTrans(_moneyTotal));
                moneyDeposit.setText(StringUtil.doubleTrans(_moneyDeposit));
                money.setText(StringUtil.doubleTrans(cardInfoItem.getMoney()));
                moneyDepositEBike.setText(StringUtil.doubleTrans(_moneyDepositEBike));

                // Each case sets all six buttons explicitly, so the result does not depend on an
                // earlier refresh. A state string that matches no case leaves the visibilities as
                // they were.
                switch (cardInfoItem.getCardState())
                {
                    // Only myzhanghu_shouchong is shown.
                    case "已绑手机":
                        myzhanghu_baozhengjin.setVisibility(View.GONE);
                        myzhanghu_shenfenrenzheng.setVisibility(View.GONE);
                        myzhanghu_btnPay.setVisibility(View.GONE);
                        myzhanghu_shouchong.setVisibility(View.VISIBLE);
                        myzhanghu_btnPayRecord.setVisibility(View.GONE);
                        btnBackDeposit.setVisibility(View.GONE);
                        break;
                    // Only myzhanghu_shenfenrenzheng is shown.
                    case "已交押金":
                        myzhanghu_baozhengjin.setVisibility(View.GONE);
                        myzhanghu_shenfenrenzheng.setVisibility(View.VISIBLE);
                        myzhanghu_btnPay.setVisibility(View.GONE);
                        myzhanghu_shouchong.setVisibility(View.GONE);
                        myzhanghu_btnPayRecord.setVisibility(View.GONE);
                        btnBackDeposit.setVisibility(View.GONE);
                        break;
                    // myzhanghu_btnPay, the pay record button and btnBackDeposit are shown.
                    case "正常":
                        myzhanghu_baozhengjin.setVisibility(View.GONE);
                        myzhanghu_shenfenrenzheng.setVisibility(View.GONE);
                        myzhanghu_btnPay.setVisibility(View.VISIBLE);
                        myzhanghu_shouchong.setVisibility(View.GONE);
                        myzhanghu_btnPayRecord.setVisibility(View.VISIBLE);
                        btnBackDeposit.setVisibility(View.VISIBLE);
                        break;
                    // Only myzhanghu_baozhengjin is shown.
                    case "停用":
                        myzhanghu_baozhengjin.setVisibility(View.VISIBLE);
                        myzhanghu_shenfenrenzheng.setVisibility(View.GONE);
                        myzhanghu_btnPay.setVisibility(View.GONE);
                        myzhanghu_shouchong.setVisibility(View.GONE);
                        myzhanghu_btnPayRecord.setVisibility(View.GONE);
                        btnBackDeposit.setVisibility(View.GONE);
                        break;
                    // Only btnBackDeposit is shown.
                    case "退押金中":
                        myzhanghu_baozhengjin.setVisibility(View.GONE);
                        myzhanghu_shenfenrenzheng.setVisibility(View.GONE);
                        myzhanghu_btnPay.setVisibility(View.GONE);
                        myzhanghu_shouchong.setVisibility(View.GONE);
                        myzhanghu_btnPayRecord.setVisibility(View.GONE);
                        btnBackDeposit.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    };


    /**
     * The four PayActivity launchers differ only in the RechargeSettings type they pass under
     * Constant.LOAD_PARA_NAME; this one passes the general type.
     */
    @Event(value = R.id.myzhanghu_btnPay)
    private void btnPayOnClick(View view)
    {
        Intent intent=new Intent(this,PayActivity.class);
        intent.putExtra(Constant.LOAD_PARA_NAME,RechargeSettings.VALUE_SET_TYPE_GENERAL);
        startActivity(intent);
    }

    /**
     * Opens PayActivity with the earnest type.
     */
    @Event(value = R.id.myzhanghu_baozhengjin)
    private void btnBaoZhengJinOnClick(View view)
    {
        Intent intent=new Intent(this,PayActivity.class);
        intent.putExtra(Constant.LOAD_PARA_NAME,RechargeSettings.VALUE_SET_TYPE_EARNEST);
        startActivity(intent);
    }

    /**
     * Opens PayActivity with the first-recharge type.
     */
    @Event(value = R.id.myzhanghu_shouchong)
    private void btnShouChongOnClick(View view)
    {
        Intent intent=new Intent(this,PayActivity.class);
        intent.putExtra(Constant.LOAD_PARA_NAME,RechargeSettings.VALUE_SET_TYPE_FIRST);
        startActivity(intent);
    }

    /**
     * This launcher and the two below open their screens with no extras.
     */
    @Event(value = R.id.myzhanghu_btnPayRecord)
    private void btnPayRecordOnClick(View view)
    {
        Intent intent=new Intent(this,PayRecordActivity.class);
        startActivity(intent);
    }

    @Event(value = R.id.myzhanghu_shenfenrenzheng)
    private void btnShenFenRenZhengOnClick(View view)
    {
        Intent intent=new Intent(this,UploadDriverActivity.class);
        startActivity(intent);
    }

    @Event(value = R.id.btnBackDeposit)
    private void btnBackDepositOnClick(View view)
    {
        Intent intent=new Intent(this,BackDepositActivity.class);
        startActivity(intent);
    }
}
