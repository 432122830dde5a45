/*
 * Signs a user in with a phone number and either a password or an SMS code, with the mode held in
 * the `isPassword` flag on `LoginService`. `onCreate` picks a layout, injects views and click
 * handlers through xUtils, builds the two services, applies the current mode to the widgets, then
 * prefills the saved name and password. A login click checks the fields into one reused
 * `CheckLoginRequest` and passes it to `LoginService`. The code button asks `ResetPasswordService`
 * for an SMS code, and a non-null reply starts a one-second countdown posted on the shared
 * `Handler`.
 */
package com.fenrovex.rentcarall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.login.CheckLoginRequest;
import com.fenrovex.rentcarall.api.vo.time.login.SmsCodePasswordResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.CardInfoItem;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.LoginService;
import com.fenrovex.rentcarall.service.ResetPasswordService;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.UtilOther;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登录界面
 */
public class LoginActivity extends AppCompatActivity {


    private static final String LOGTAG = LoginActivity.class.getSimpleName();

    // 账号登录
    @ViewInject(R.id.loginName)
    private EditText loginName;

    // 密码
    @ViewInject(R.id.login_password)
    private EditText login_password;

    // 绑定手机
    @ViewInject(R.id.loginac_bind_phone)
    TextView bind_phone;

    // 忘记密码
    @ViewInject(R.id.loginac_forget_pwd)
    TextView forget_pwd;

    // 获取验证码
    @ViewInject(R.id.loginac_get_yzm)
    TextView get_yzm;

    // 模式切换
    @ViewInject(R.id.loginac_mode_qiehuan)
    TextView mode_qiehuan;

    /**
     * 服务接口
     */
    private LoginService service;
    /**
     * Used here only by `getYZM` to request SMS codes; its results arrive through
     * `smsCodePasswordResponseOnOverListener`.
     */
    private ResetPasswordService service_sms;

    /**
     * 短信验证剩余秒数
     */
    private int smsSendIndex = 0;

    /**
     * 短信验证码每次间隔时间（毫秒）
     */
    private final static int querySpace = 1000;

    /**
     * 短信验证码最大等待秒数
     */
    private final static int smsSendMax = 60;

    /**
     * Shared by every countdown tick; `onDestroy` clears all its pending posts, so no tick runs
     * after the screen is gone.
     */
    private Handler handler = new Handler();

    /**
     * One instance reused for every login attempt; `verifyData` overwrites its fields each time.
     */
    private CheckLoginRequest checkLoginRequest = new CheckLoginRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The `@ViewInject` fields are looked up in whichever of these two layouts is set here.
        if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
            setContentView(R.layout.activity_login_s5);
        } else {
            setContentView(R.layout.activity_login);
        }
        // Must run after `setContentView` and before `loadLoginType`, which reads the injected
        // fields.
        x.view().inject(this);// 注入view和事件
        service = new LoginService(this);
        service_sms = new ResetPasswordService(this, false);
        // Needs `service` to exist first, because it reads `service.isPassword`.
        loadLoginType();
        try {
            // This runs once, when the screen is created, so what the user typed stays when the
            // screen comes back from another screen or app (e.g. the messages app).
            iniData();
        } catch (Exception e) {
            Log.e(LOGTAG, "登录页面加载数据异常：" + e.toString());
            UIUtil.showToast(getApplicationContext(), "加载数据异常，请退出后重试");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any queued `SplashHandler` before the service is torn down.
        handler.removeCallbacksAndMessages(null);
        service.onDestroy();
        super.onDestroy();
    }

    /**
     * 加载界面数据信息
     */
    private void iniData() {
        if (checkLoginRequest == null) {
            checkLoginRequest = new CheckLoginRequest();
        }
        // Makes sure the static shared `loginUser` is non-null before anything reads it.
        if (BaseService.loginUser == null) {
            BaseService.loginUser = new CardInfoItem();
        }

        // Prefills both fields from the values that `LoginService` stored locally.
        loginName.setText(service.getLocalSaveLoginName());
        login_password.setText(service.getLocalSaveLoginPass());
    }

    /**
     * 判断输入是否合法
     *
     * @return 错误提示语
     */
    private String verifyData() {
        // The request is filled before any check, so it holds the current input even when
        // validation fails.
        checkLoginRequest.setBindPhone(loginName.getText().toString());
        checkLoginRequest.setPwd(login_password.getText().toString());
        checkLoginRequest.setImei(UtilOther.getImei(this));

        /* 验证账号和密码 */
        if (TextUtils.isEmpty(checkLoginRequest.getBindPhone()))
            return "请输入手机号码";
        // Checks run in order and the first failure wins: an empty phone returns the phone prompt
        // even when the IMEI is also missing.
        if (TextUtils.isEmpty(checkLoginRequest.getImei()))
            return "获取设备信息异常，请检查已赋予程序“允许读取手机状态的权限”";
        // Both modes send the typed text as `pwd`; only the type differs, 1 for password and 2 for
        // SMS code.
        if (service.isPassword) {
            checkLoginRequest.setCheckLoginType(1);
            if (TextUtils.isEmpty(checkLoginRequest.getPwd()))
                return "请输入密码";
        } else {
            checkLoginRequest.setCheckLoginType(2);
            if (TextUtils.isEmpty(checkLoginRequest.getPwd()))
                return "请输入验证码";
        }

        // `null` means valid, and that is the only case in which `login` calls `inputLogin`.
        return null;
    }

    /**
     * 登录
     */
    private void login() {
        String verifyStr = verifyData();
        if (!TextUtils.isEmpty(verifyStr)) {
            UIUtil.showToast(getApplicationContext(), verifyStr);
            return;
        }
        service.inputLogin(checkLoginRequest);
    }

    /**
     * 切换登录方式
     */
    private void loadLoginType() {

        // 账号密码
        if (service.isPassword) {
            get_yzm.setVisibility(View.GONE);
            mode_qiehuan.setText("短信验证登录>>");
            login_password.setHint("请输入密码");
            // Numeric password input, so the keyboard offers digits and the text is masked.
            login_password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            bind_phone.setVisibility(View.VISIBLE);
            forget_pwd.setVisibility(View.VISIBLE);
        }
        // 短信验证
        else {
            get_yzm.setVisibility(View.VISIBLE);
            mode_qiehuan.setText("账号密码登录>>");
            login_password.setHint("请输入验证码");
            // Phone-class input, so the code is typed with a phone keypad and stays visible.
            login_password.setInputType(InputType.TYPE_CLASS_PHONE);
            // `INVISIBLE` keeps the space these links take, so the layout does not shift, unlike
            // the `GONE` used for the code button.
            bind_phone.setVisibility(View.INVISIBLE);
            forget_pwd.setVisibility(View.INVISIBLE);
        }
        // 光标设置到末端
        Editable passwordText = login_password.getText();
        // The field keeps its text across mode switches, so the cursor is placed after what is
        // already there.
        Selection.setSelection(passwordText, passwordText.length());
    }

    /**
     * 登录
     *
     * @param v
     */
    @Event(R.id.activity_login_loginBtn)
    private void btnLoginOnClick(View v) {
        login();
    }


    /**
     * 绑定手机
     *
     * @param v
     */
    @Event(R.id.loginac_bind_phone)
    private void bindPhoneOnClick(View v) {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        startActivity(intent);
    }

    /**
     * 忘记密码
     *
     * @param v
     */
    @Event(R.id.loginac_forget_pwd)
    private void resetPasswordOnClick(View v) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * 模式切换
     *
     * @param v
     */
    @Event(R.id.loginac_mode_qiehuan)
    private void qieHuanMode(View v) {
        // Only the flag and the widgets change; text already typed is kept, so a password stays in
        // the field as a code.
        service.isPassword = !service.isPassword;
        loadLoginType();
    }

    /**
     * 获取短信验证码
     *
     * @param v
     */
    @Event(R.id.loginac_get_yzm)
    private void getYZM(View v) {
        // A non-empty return is an error found before any request is sent; otherwise the result
        // arrives later through the listener.
        String error = service_sms.smsCodePassword(loginName.getText().toString(), smsCodePasswordResponseOnOverListener);
        if (!TextUtils.isEmpty(error)) {
            UIUtil.showToast(getApplicationContext(), error);
        }
    }

    private OnOverListener<SmsCodePasswordResponse> smsCodePasswordResponseOnOverListener = new OnOverListener<SmsCodePasswordResponse>() {
        @Override
        public void onOver(SmsCodePasswordResponse smsCodePasswordResponse) {
            // A `null` response leaves the button enabled and starts no countdown.
            if (smsCodePasswordResponse != null) {
                UIUtil.showToast(getApplicationContext(), "短信验证码请求已发送，请注意查收短信");
                if (handler == null) {
                    handler = new Handler();
                }
                get_yzm.setEnabled(false);
                // Disables the button and starts at 60; the first tick fires 1000 ms later.
                smsSendIndex = smsSendMax;
                handler.postDelayed(new SplashHandler(), querySpace);
            }
        }
    };

    private class SplashHandler implements Runnable {
        @Override
        public void run() {
            try {
                if (smsSendIndex > 0) {
                    // Post-decrement shows the value before lowering it. Starting from 60, ticks
                    // at 1 s through 60 s show 60 down to 1, and the tick at 61 s finds 0 and
                    // re-enables the button.
                    get_yzm.setText("获取验证码(" + (smsSendIndex--) + ")");
                    // Each tick schedules a fresh runnable, so the countdown continues only while
                    // `smsSendIndex` is above zero.
                    handler.postDelayed(new SplashHandler(), querySpace);
                } else {
                    get_yzm.setEnabled(true);
                    get_yzm.setText("获取验证码");
                }
            } catch (Exception e) {
                // After an exception nothing is reposted, so the countdown stops where it is.
                Log.e(LOGTAG, "splashHandler error" + e.toString());
            }
        }
    }
}
