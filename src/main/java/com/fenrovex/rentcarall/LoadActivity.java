/*
 * Launch screen that picks a layout by app type, starts a Baidu location fix, makes sure runtime
 * permissions are granted, then runs a chained startup sequence. Once no permission is left
 * denied, LoadService prepares image files and checks for a new app version; that check's callback
 * fetches customer-service details, then the system dictionary, and finally starts automatic
 * login. Each step is started from the previous step's listener, so the order is strict, and the
 * chain stops if the customer-service lookup yields null. Any denied permission ends at a dialog
 * whose only button closes the screen.
 */
package com.fenrovex.rentcarall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mapapi.model.LatLng;
import com.fenrovex.rentcarall.api.vo.time.mess.FindCustomerServiceResponse;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.LoadService;
import com.fenrovex.rentcarall.service.LoginService;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.RuntimePermissionsManager;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.baidu.BaiduUtils;

import org.xutils.x;

public class LoadActivity extends AppCompatActivity {

    private static final String TAG = LoadActivity.class.getSimpleName();

    private LoadService service;
    private LoginService loginService;

    private BaiduUtils baiduUtils;

    private RuntimePermissionsManager permissionsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SysConstant.APP_TYPE selects the splash layout; any value other than the two named types
        // falls back to activity_load_2.
        if(SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_1_LDX) {
            setContentView(R.layout.activity_load_1);
        } else if(SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
            setContentView(R.layout.activity_load_5);
        } else {
            setContentView(R.layout.activity_load_2);
        }
        x.view().inject(this);

        permissionsManager = new RuntimePermissionsManager(this);
        // The listener gets the number of permissions still denied; zero continues exactly as the
        // no-request branch at the end of onCreate does, and any other count blocks the app behind
        // the exit dialog.
        permissionsManager.setOnOverListener(new OnOverListener<Integer>() {
            @Override
            public void onOver(Integer deniedCount) {
                Log.e(TAG, "integer="+deniedCount);
                Log.e(TAG, "checkCount="+checkCount);
                if(deniedCount==0) {
                    service.iniImgFile();
                    service.appNewVersion(appNewVersion);
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(LoadActivity.this)
                            .setMessage("您必须赋予所有的权限，否则将无法正常工作！")
                            .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    LoadActivity.this.finish();
                                }
                            }).create();
                    dialog.show();
                }
            }
        });

        // The permission listener dereferences service, so it has to be created here, before
        // requestPermissions below can lead to that listener running.
        service = new LoadService(this);
        loginService = new LoginService(this, false);

        baiduUtils = new BaiduUtils();
        // The location callback only logs, and nothing here waits on it.
        baiduUtils.getLocation(this, new OnOverListener<LatLng>() {
            @Override
            public void onOver(LatLng latLng) {
                Log.w(TAG, "start location success.");
            }
        }, null);

        // A positive count means permissions must be asked for, and the answer comes back through
        // onRequestPermissionsResult; zero skips the request and starts the sequence at once.
        checkCount = permissionsManager.getCheckCount();
        if(checkCount>0) {
            permissionsManager.requestPermissions();
        } else {
            service.iniImgFile();
            service.appNewVersion(appNewVersion);
        }
    }
    /**
     * Read only by the log line in the permission listener.
     */
    private int checkCount = 0;

    /**
     * Runs after the version check; its Integer argument is ignored and it always moves on to the
     * customer-service lookup.
     */
    private OnOverListener<Integer> appNewVersion = new OnOverListener<Integer>() {
        @Override
        public void onOver(Integer t) {
            service.findCustomerService(new OnOverListener<FindCustomerServiceResponse>() {
                @Override
                public void onOver(FindCustomerServiceResponse t) {
                    if(t!=null) {
                        if(!TextUtils.isEmpty(t.getServicePhone())) {
                            // The phone and share URL are stored on BaseService statics only when
                            // the phone is non-empty, yet the dictionary load and auto-login still
                            // run for any non-null response.
                            BaseService.callCenterPhone = t.getServicePhone();
                            BaseService.setShareServiceUrl(t.getServiceUrl());
                        }
                        //联网获取字典信息
                        service.listAppSysDic(new OnOverListener<Integer>() {
                            @Override
                            public void onOver(Integer t) {
                                //访问字典后自动登录
                                loginService.autoLogin();
                            }
                        });
                    }
                }
            });
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionsManager.handle(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The install request always ends the screen with the upgrade-failed toast, whatever
        // resultCode comes back.
        switch (requestCode) {
            // REQ_CODE_INSTALL comes from LoadService; other request codes do nothing.
            case LoadService.REQ_CODE_INSTALL:
                UIUtil.showToast(this, "升级失败！");
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        baiduUtils.onDestroy();
        super.onDestroy();
    }

}
