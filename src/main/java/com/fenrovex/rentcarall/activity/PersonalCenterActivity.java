/*
 * Personal center screen: shows the app logo, version, the logged-in user's phone, balance,
 * deposit and card status, and routes menu taps to other screens. Data is loaded in onStart rather
 * than onCreate, so each return to the screen reloads it through
 * PersonalCenterService.getCardInfo, whose callback reads the static BaseService.loginUser and
 * BaseService.gcCardAmt. Most menu handlers first ask the service whether the user is a tourist,
 * closing this screen if so, and then whether continueRegister handles the tap before opening
 * their own target. The card state string decides between a registration-progress panel and an
 * in-use panel.
 */
package com.fenrovex.rentcarall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.event.RechargeSettings;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.PersonalCenterService;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人中心
 *
 */
public class PersonalCenterActivity extends AppCompatActivity {
    private static final String TAG = PersonalCenterActivity.class.getSimpleName();

    @ViewInject(R.id.ivLogo)
    private ImageView ivLogo;
    @ViewInject(R.id.curVersionName)
    private TextView curVersionName;

    /**
     * llStatusNew with ivStep shows registration progress and llStatusUse shows a card in use;
     * iniData hides both, and the callback shows at most one of them.
     */
    @ViewInject(R.id.llStatusNew)
    private LinearLayout llStatusNew;
    @ViewInject(R.id.llStatusUse)
    private LinearLayout llStatusUse;
    @ViewInject(R.id.ivStep)
    private ImageView ivStep;
    @ViewInject(R.id.mobileNo)
    private TextView mobileNo;
    @ViewInject(R.id.balance)
    private TextView balance;
    @ViewInject(R.id.deposit)
    private TextView deposit;


    /**
     * The pool panel is shown only together with the in-use panel and only when
     * BaseService.gcCardAmt is not null.
     */
    @ViewInject(R.id.llGcPool)
    private LinearLayout llGcPool;
    @ViewInject(R.id.gcPoolBalance)
    private TextView gcPoolBalance;

    private PersonalCenterService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        x.view().inject(this);
        service = new PersonalCenterService(this);

    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // iniData runs before super.onStart on every start; its exceptions are only logged.
        try {
            iniData();
        } catch (Exception ex) {
            Log.e(TAG, "iniData error:" + ex.toString());
        }
        super.onStart();
    }

    private void iniData() {
        // An APP_TYPE other than these three keeps the logo set in the layout.
        if(SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_1_LDX){
            ivLogo.setImageResource(R.mipmap.settings_logo_1);
        }else  if(SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_2_DZC){
            ivLogo.setImageResource(R.mipmap.settings_logo_2);
        }else if(SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX){
            ivLogo.setImageResource(R.mipmap.settings_logo_5);
        }

        // All three panels are hidden before the request, so a panel left over from the previous
        // start does not stay visible; when the callback gets no code they stay hidden.
        llStatusUse.setVisibility(View.GONE);
        llGcPool.setVisibility(View.GONE);
        llStatusNew.setVisibility(View.GONE);
        curVersionName.setText(SysConstant.versionName);
        service.getCardInfo(new OnOverListener<Integer>() {

            @Override
            public void onOver(Integer apiCode) {
                // When apiCode is null nothing is updated: the panels stay hidden and the text
                // views keep their earlier values.
                if(apiCode != null) {
                    mobileNo.setText(BaseService.loginUser.getBindPhone());
                    balance.setText(String.valueOf(BaseService.loginUser.getMoney()));
                    deposit.setText(String.valueOf(BaseService.loginUser.getDeposit()));

                    // "已绑手机" and "停用" show step image 2, "已交押金" and "等待审核" show step image 3, and
                    // any other non-null state counts as in use; a null state shows the progress
                    // panel with the step image it already has.
                    if (BaseService.loginUser.getCardState() != null) {
                        if ("已绑手机".equals(BaseService.loginUser.getCardState())) {
                            llStatusNew.setVisibility(View.VISIBLE);
                            ivStep.setImageResource(R.mipmap.personal_center_step_2);
                        } else if ("已交押金".equals(BaseService.loginUser.getCardState())) {
                            llStatusNew.setVisibility(View.VISIBLE);
                            ivStep.setImageResource(R.mipmap.personal_center_step_3);
                        } else if ("等待审核".equals(BaseService.loginUser.getCardState())) {
                            llStatusNew.setVisibility(View.VISIBLE);
                            ivStep.setImageResource(R.mipmap.personal_center_step_3);
                        } else if ("停用".equals(BaseService.loginUser.getCardState())) {
                            llStatusNew.setVisibility(View.VISIBLE);
                            ivStep.setImageResource(R.mipmap.personal_center_step_2);
                        }else{
                            llStatusUse.setVisibility(View.VISIBLE);
                        }
                    }else {
                        llStatusNew.setVisibility(View.VISIBLE);
                    }

                    // Reading the visibility set just above ties the pool balance to the in-use
                    // state.
                    if(llStatusUse.getVisibility() == View.VISIBLE){
                        if(BaseService.gcCardAmt != null){
                            llGcPool.setVisibility(View.VISIBLE);
                            gcPoolBalance.setText(String.valueOf(BaseService.gcCardAmt));
                        }
                    }

                }
            }
        });
    }

    @Event(R.id.ibClose)
    private void ibCloseOnClick(View view) {
        finish();
    }

    @Event(R.id.llItem1)//MyAccountActivity
    private void llItem1OnClick(View view) {
        // When the service reports a tourist this screen closes instead of opening the item;
        // otherwise the view id goes to continueRegister, and the target opens only when that
        // returns false.
        if(service.isTourist(true)){
            finish();
        }else {
            if(!service.continueRegister(view.getId())) {
                Intent intent = new Intent(this, MyAccountActivity.class);
                startActivity(intent);
            }
        }
    }

    @Event(R.id.llItem2)//DrivereportActivity
    private void llItem2OnClick(View view) {
        if(service.isTourist(true)){
            finish();
        }else {
            if(!service.continueRegister(view.getId())) {
                Intent intent = new Intent(this, DrivereportActivity.class);
                startActivity(intent);
            }
        }
    }

    @Event(R.id.llItem3)//callCenter
    private void llItem3OnClick(View view) {
        if(service.isTourist(true)){
            finish();
        }else {
            if(!service.continueRegister(view.getId())) {
                service.callCenter();
            }
        }
    }

    @Event(R.id.llItem4)//UploadDriverActivity
    private void llItem4OnClick(View view) {
        if(service.isTourist(true)){
            finish();
        }else {
            if(!service.continueRegister(view.getId())) {
                Intent intent = new Intent(this, UploadDriverActivity.class);
                // The same extra, 1L under Constant.LOAD_PARA_NAME, is sent by the "已交押金" branch
                // of llStatusNewOnClick.
                intent.putExtra(Constant.LOAD_PARA_NAME, 1L);
                startActivity(intent);
            }
        }
    }

    @Event(R.id.llItem5)//CouponListActivity
    private void llItem5OnClick(View view) {
        if(service.isTourist(true)){
            finish();
        }else {
            if(!service.continueRegister(view.getId())) {
                Intent intent = new Intent(this, CouponListActivity.class);
                startActivity(intent);
            }
        }
    }

    @Event(R.id.llItem6)//ShareActivity
    private void llItem6OnClick(View view) {
        if(service.isTourist(true)){
            finish();
        }else {
            if(!service.continueRegister(view.getId())) {
                Intent intent = new Intent(this, ShareActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Unlike items 1–6, this item skips the continueRegister check and calls the service directly.
     */
    @Event(R.id.llItem7)
    private void llItem7OnClick(View view) {
        if(service.isTourist(true)){
            finish();
        }else {
            service.openUserService();
        }
    }


    @Event(R.id.llItem9)
    private void llItem9OnClick(View view) {
        // Default agreement page under the API base URL, replaced by
        // BaseService.serviceAgreementUrl when that is non-empty; this item has no tourist or
        // registration check.
        String url = SysConstant.API_BASE_URL + "/static/html/serviceAgreement.html";
        if(!TextUtils.isEmpty(BaseService.serviceAgreementUrl)){
            url = BaseService.serviceAgreementUrl;
        }
        Intent intent = new Intent(this, WebMessActivity.class);
        intent.putExtra(Constant.LOAD_PARA_NAME, url);
        startActivity(intent);
    }

    /**
     * No continueRegister check here, so settings open for any non-tourist.
     */
    @Event(R.id.llItem8)//SettingsActivity
    private void llItem8OnClick(View view) {
        if(service.isTourist(true)){
            finish();
        }else {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Sends the user to the next registration step: "已绑手机" opens PayActivity with
     * VALUE_SET_TYPE_FIRST, "已交押金" opens UploadDriverActivity, "停用" opens PayActivity with
     * VALUE_SET_TYPE_EARNEST; "等待审核" and other states do nothing, even though "等待审核" also shows
     * this panel.
     */
    @Event(R.id.llStatusNew)
    private void llStatusNewOnClick(View view) {
        if (service.isTourist(true)) {
            finish();
        } else {
            if (BaseService.loginUser != null && BaseService.loginUser.getCardState() != null) {
                if (BaseService.loginUser.getCardState().equals("已绑手机")) {
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra(Constant.LOAD_PARA_NAME, RechargeSettings.VALUE_SET_TYPE_FIRST);
                    startActivity(intent);
                } else if (BaseService.loginUser.getCardState().equals("已交押金")) {
                    Intent intent = new Intent(this, UploadDriverActivity.class);
                    intent.putExtra(Constant.LOAD_PARA_NAME, 1L);
                    startActivity(intent);
                } else if (BaseService.loginUser.getCardState().equals("停用")) {
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra(Constant.LOAD_PARA_NAME, RechargeSettings.VALUE_SET_TYPE_EARNEST);
                    startActivity(intent);
                }
            }
        }
    }
}
