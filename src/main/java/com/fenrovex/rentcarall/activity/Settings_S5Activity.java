/*
 * Runs the settings screen: it sets a logo chosen by the app type, shows the version name, and
 * fetches card info so it can fill the phone number, balance and deposit from the static
 * BaseService.loginUser. Each row click is routed to a handler, and most of them first ask
 * service.isTourist(true) and close the screen when it returns true. Switching user asks for
 * confirmation, clears static session values in BaseService, opens LoadGuideActivity and has the
 * service send a close broadcast. Both services are created in onCreate, and the settings service
 * is released in onDestroy.
 */
package com.fenrovex.rentcarall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.LoadService;
import com.fenrovex.rentcarall.service.SettingsService;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Settings_S5Activity extends AppCompatActivity {

    private static final String TAG = Settings_S5Activity.class.getSimpleName();

    @ViewInject(R.id.ivLogo)  private ImageView ivLogo;
    @ViewInject(R.id.mobileNo)  private TextView mobileNo;  // 手机号
    @ViewInject(R.id.balance)  private TextView balance;  // 余额
    @ViewInject(R.id.deposit)  private TextView deposit;  // 保证金
    @ViewInject(R.id.gcPoolBalance)  private TextView gcPoolBalance;
    @ViewInject(R.id.llGcPool)  private LinearLayout llGcPool;
    @ViewInject(R.id.curVersionName)  private TextView curVersionName;  // 版本号

    /**
     * Supplies the card info, the tourist check, the call to the service center, the sharing and
     * the close broadcast.
     */
    private SettingsService service;
    /**
     * Built with false and used only by the version row to check for a newer app version.
     */
    private LoadService loadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_s5);

        // Injection has to come before iniData, because iniData writes to the @ViewInject fields
        // and would find them null otherwise.
        x.view().inject(this);
        service = new SettingsService(this);
        loadService = new LoadService(this,false);

        // An exception from iniData is logged and swallowed, so the screen still opens with
        // whatever views were set before the failure.
        try{
            iniData();
        }catch (Exception e){
            Log.e(TAG,"iniData error:" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

    // private method
    private void iniData(){

        // logo
        if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_1_LDX){
            // Only the three listed app types set a logo; for any other APP_TYPE the view keeps
            // the image from the layout.
            ivLogo.setImageResource(R.mipmap.settings_logo_1);
        }else if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_2_DZC){
            ivLogo.setImageResource(R.mipmap.settings_logo_2);
        }else if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX){
            ivLogo.setImageResource(R.mipmap.settings_logo_5);
        }

        // Hidden here and shown again only in the card-info callback when BaseService.gcCardAmt is
        // not null.
        llGcPool.setVisibility(View.GONE);

        // 版本号
        curVersionName.setText(SysConstant.versionName);

        // 获取用户信息
        service.getCardInfo(new OnOverListener<Integer>() {
            @Override
            public void onOver(Integer value) {
                // A null value leaves the layout text in place; otherwise the number itself is
                // ignored and the fields are read from the static BaseService.loginUser.
                if (value!=null){
                    mobileNo.setText(BaseService.loginUser.getBindPhone());
                    balance.setText(String.valueOf(BaseService.loginUser.getMoney()));
                    deposit.setText(String.valueOf(BaseService.loginUser.getDeposit()));

                    if (BaseService.gcCardAmt!=null){
                        llGcPool.setVisibility(View.VISIBLE);
                        gcPoolBalance.setText(String.valueOf(BaseService.gcCardAmt));
                    }
                }

            }
        });
    }


    //================================================================================
    //  event
    @Event(R.id.ibClose)
    private void ibCloseOnClick(View v){
        finish();
    }

    @Event(R.id.llItem1) // 我的账户
    private void llItem1OnClick(View v){
        // Rows 1, 2, 3, 4 and 6 share this pattern: when the tourist check returns true the
        // settings screen closes instead of opening its target.
        if (service.isTourist(true)) {
            finish();
        }else {
            Intent intent = new Intent(this,MyAccountActivity.class);
            startActivity(intent);
        }
    }

    @Event(R.id.llItem2)  // 查驾驶证，
    private void llItem2OnClick(View v){
        if (service.isTourist(true)) {
            finish();
        }else {
            Intent intent = new Intent(this,DrivereportActivity.class);
            startActivity(intent);
        }
    }

    @Event(R.id.llItem3)  // 联系客服
    private void llItem3OnClick(View v){
        if (service.isTourist(true)) {
            finish();
        }else {
            service.callCenter();
        }
    }

    @Event(R.id.llItem4)  // 认证司机，
    private void llItem4OnClick(View v){
        if (service.isTourist(true)) {
            finish();
        }else {
            Intent intent = new Intent(this,UploadDriverActivity.class);
            startActivity(intent);
        }
    }

    @Event(R.id.llItem5)  // 版本，
    private void llItem5OnClick(View v){


        // The callback shows the same "already latest version" toast for any value it receives,
        // null included.
        loadService.appNewVersion(new OnOverListener<Integer>() {
            @Override
            public void onOver(Integer integer) {
                UIUtil.showToast(getApplication(),"已是最新版本");
            }
        });

    }

    @Event(R.id.llItem6)  // 重置密码，
    private void llItem6OnClick(View v){
        if (service.isTourist(true)) {
            finish();
        }else {
            Intent intent = new Intent(this,ResetPasswordActivity.class);
            startActivity(intent);
        }
    }

    @Event(R.id.llItem7)
    private void llItem7OnClick(View v){
        // Row 7 only shows a toast saying the feature opens soon.
        UIUtil.showToast(getApplication(),"马上开放");
    }

    @Event(R.id.llItem9)  // 微信朋友圈
    private void llItem9OnClick(View v){
        service.shareUrlToWxTimeline();
    }

    @Event(R.id.llItem8)  // 切换用户
    private void llItem8OnClick(View view){

        // 提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定切换用户吗?");
        builder.setTitle("提示");

        builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Clear the static session values: tokens, user id, user objects, the card amount,
                // the group flag and the saved login name and password, so none of them carry over
                // to the next login.
                BaseService.access_token = null;
                BaseService.gc_token = null;
                BaseService.userId = null;
                BaseService.gcUser = null;
                BaseService.gcCardAmt = null;
                BaseService.isGroup = false;
                BaseService.loginUser = null;
                BaseService.loginName = null;
                BaseService.loginPass = null;

                // LoadGuideActivity is started before the service sends its close broadcast; this
                // activity does not call finish itself.
                Intent intent =new Intent(Settings_S5Activity.this,LoadGuideActivity.class);
                startActivity(intent);
                service.sendBroadcastClose();
            }
        });

        builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Nothing changes until the user answers; "no" only dismisses the dialog and leaves the
        // session untouched.
        builder.create().show();
    }

}
