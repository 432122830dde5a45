/*
 * Settings screen whose click handlers, bound by xUtils @Event injection, cover the version check,
 * the phone change, an offline-map placeholder and switching user. SettingsService supplies the
 * tourist check, the close broadcast and teardown, while LoadService runs the version check.
 * Switching user clears the session values held in BaseService static fields, opens
 * LoadGuideActivity and sends the service's close broadcast.
 */
package com.fenrovex.rentcarall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.LoadService;
import com.fenrovex.rentcarall.service.SettingsService;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 设置中心页面
 */
public class SettingsActivity extends AppCompatActivity {
    private static final String TAG = SettingsActivity.class.getSimpleName();
    private SettingsService service;

    private LoadService loadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Injection after setContentView is what binds the @Event click handlers below.
        x.view().inject(this);
        service = new SettingsService(this);

        loadService = new LoadService(this, false);
        try {
            iniData();
        } catch (Exception ex) {
            Log.e(TAG, "iniData error:" + ex.toString());
        }

    }
    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

    /**
     * 页面加载数据
     */
    private void iniData() {

    }

    /**
     * 关于我们
     * @param view
     */
    @Event(R.id.aboutUs)
    private void aboutUsOnClick(View view) {
        // The toast is shown whenever this callback runs, whatever Integer value it receives.
        loadService.appNewVersion(new OnOverListener<Integer>() {
            @Override
            public void onOver(Integer t) {
                UIUtil.showToast(getApplication(), "已是最新版本");
            }
        });
    }

    /**
     * 修改手机
     * @param view
     */
    @Event(R.id.changePhone)
    private void changePhoneOnClick(View view) {
        // When isTourist(true) returns true the screen simply closes; other users are taken to
        // ResetPasswordActivity.
        if(service.isTourist(true)){
            finish();
        }else {
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            startActivity(intent);
        }
    }

    @Event(R.id.offlineMap)
    private void offlineMapOnClick(View view) {
        UIUtil.showToast(getApplication(), "马上开放");
    }

    @Event(R.id.exitUser)
    private void exitUserOnClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定切换用户吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Every BaseService session value, including tokens, user data and the stored
                // login name and password, is reset so none carries over to the next user.
                BaseService.access_token=null;
                BaseService.gc_token=null;
                BaseService.userId=null;
                BaseService.gcUser=null;
                BaseService.gcCardAmt=null;
                BaseService.isGroup = false;
                BaseService.loginUser = null;
                BaseService.loginName = null;
                BaseService.loginPass = null;

                Intent intent = new Intent(SettingsActivity.this, LoadGuideActivity.class);
                startActivity(intent);
                // The close broadcast is sent after LoadGuideActivity is started; this handler
                // does not call finish itself.
                service.sendBroadcastClose();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
