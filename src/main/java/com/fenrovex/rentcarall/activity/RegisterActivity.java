/*
 * Registration screen: the user enters a phone number, requests an SMS code, then submits the
 * phone, code and two password entries. Input checks and network calls go through
 * RegisterGuide1Service, which returns a non-empty message when it rejects input and otherwise
 * reports results through the two OnOverListener fields. A non-null SMS response starts a
 * one-second countdown on the code button, driven by SplashHandler reposting itself on the shared
 * handler, with smsSendIndex as the shared counter. A non-null registration response stores the
 * credentials in BaseService, saves the login data through LoginService and opens PayActivity.
 */
package com.fenrovex.rentcarall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.login.RegisterUserResponse;
import com.fenrovex.rentcarall.api.vo.time.login.SmsCodeBindPhoneResponse;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.LoginService;
import com.fenrovex.rentcarall.service.RegisterGuide1Service;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.view.TopBarLayout;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 注册页面
 */
public class RegisterActivity extends AppCompatActivity {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    @ViewInject(R.id.topBar)
    private TopBarLayout topBar;

    @ViewInject(R.id.bindPhone)
    private EditText bindPhone;
    @ViewInject(R.id.btnCheckCode)
    private TextView btnCheckCode;
    @ViewInject(R.id.checkCode)
    private EditText checkCode;
    @ViewInject(R.id.password)
    private EditText password;
    @ViewInject(R.id.passwordRepeat)
    private EditText passwordRepeat;

    private RegisterGuide1Service service;

    private LoginService loginService;

    /**
     * Countdown length in ticks. With querySpace at 1000 ms the button shows 60 numbered labels
     * and is re-enabled on the 61st tick, about 61 seconds after the request succeeds.
     */
    private int smsSendMax = 60;
    /**
     * Remaining ticks, read and decremented by SplashHandler; zero ends the countdown.
     */
    private int smsSendIndex = 0;
    private Handler handler = new Handler();
    private static final int querySpace = 1000;
    private OnOverListener<SmsCodeBindPhoneResponse> smsCodeBindPhoneResponseOnOverListener
            = new OnOverListener<SmsCodeBindPhoneResponse>() {
        public void onOver(SmsCodeBindPhoneResponse t) {
            // Only a non-null response counts as sent; a null one leaves the button enabled with
            // no countdown.
            if (t != null) {
                //发送成功
                UIUtil.showToast(RegisterActivity.this, "短信验证码请求已发送，请注意查收短信");
                // onDestroy sets handler to null, so it is recreated here before scheduling if a
                // response arrives after that.
                if (handler == null) {
                    handler = new Handler();
                }
                // The button is disabled before the first tick is posted, so no second code can be
                // requested while the countdown runs.
                btnCheckCode.setEnabled(false);
                smsSendIndex = smsSendMax;
                handler.postDelayed(new SplashHandler(), querySpace);
            }
        }
    };
    private OnOverListener<RegisterUserResponse> registerUserListener
            = new OnOverListener<RegisterUserResponse>() {
        public void onOver(RegisterUserResponse t) {
            if (t != null) {
                // The phone and password currently in the form become BaseService's login name and
                // password.
                BaseService.loginName = bindPhone.getText().toString();
                BaseService.loginPass = password.getText().toString();
                // The card state is set on the response before it is saved, so the saved login
                // data carries it.
                t.getCardInfoItem().setCardState("已绑手机");
                loginService.saveLoginDataByRegister(t);
                Intent intent = new Intent(RegisterActivity.this, PayActivity.class);
                startActivity(intent);
                // Finishing keeps Back from returning to the registration form after PayActivity
                // opens.
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either layout is used with the same injected ids, so both layouts must define every
        // @ViewInject and @Event id used here.
        if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
            setContentView(R.layout.activity_register_s5);
        } else {
            setContentView(R.layout.activity_register);
        }
        // Injection must follow setContentView, since it resolves the annotated fields and click
        // handlers against the inflated views.
        x.view().inject(this);
        service = new RegisterGuide1Service(this);
        loginService = new LoginService(this, false);

        try {
            iniData();
        } catch (Exception ex) {
            Log.e(TAG, "iniData error:" + ex.toString());
        }
    }

    @Override
    public void onDestroy() {
        // Pending countdown ticks are removed so SplashHandler cannot touch the views after
        // teardown.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        service.onDestroy();
        super.onDestroy();
    }

    /**
     * 页面加载数据
     */
    private void iniData() {
        topBar.setMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top bar menu continues as a tourist by setting the user type before opening
                // MainActivity.
                BaseService.userType = Constant.VALUE_USER_TYPE_3_TOURIST;
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 使用协议
     *
     * @param view
     */
    @Event(R.id.ll_registguide_fuwufagreement)
    private void userAgreementOnClick(View view) {
        // A default URL is built from the API base; a non-empty BaseService.serviceAgreementUrl
        // replaces it.
        String serviceAgreementUrl = SysConstant.API_BASE_URL + "/static/html/serviceAgreement.html";
        if (!TextUtils.isEmpty(BaseService.serviceAgreementUrl)) {
            serviceAgreementUrl = BaseService.serviceAgreementUrl;
        }
        Intent intent = new Intent(this, WebMessActivity.class);
        intent.putExtra(Constant.LOAD_PARA_NAME, serviceAgreementUrl);
        startActivity(intent);
    }

    /**
     * 获取验证码
     *
     * @param view
     */
    @Event(R.id.btnCheckCode)
    private void btnCheckCodeOnClick(View view) {
        // A non-empty message means the service rejected the phone number and sent nothing;
        // otherwise the result arrives through the SMS listener.
        String message = service.smsCodeRegisterUser(bindPhone.getText().toString(),
                smsCodeBindPhoneResponseOnOverListener);
        if (!TextUtils.isEmpty(message)) {
            UIUtil.showToast(this, message);
        }
    }

    /**
     * 下一步
     *
     * @param view
     */
    @Event(R.id.btnNext)
    private void btnNextOnClick(View view) {
        // Both password entries are passed so the service can do its own checks; a non-empty
        // return is shown as a toast, and success comes back through registerUserListener.
        String message = service.registerUser(bindPhone.getText().toString(),
                checkCode.getText().toString(),
                password.getText().toString(),
                passwordRepeat.getText().toString(),
                registerUserListener);
        if (!TextUtils.isEmpty(message)) {
            UIUtil.showToast(this, message);
        }
    }

    /**
     * 跳转去登录
     *
     * @param view
     */
    @Event(R.id.btnToLogin)
    private void btnToLoginOnClick(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Each run shows the current count and then decrements it: with smsSendIndex at 60 the button
     * reads "(60)" and 59 remains. At zero it restores the label and re-enables the button. A
     * fresh instance is posted for every tick.
     */
    private class SplashHandler implements Runnable {

        public void run() {
            try {
                if (smsSendIndex > 0) {
                    btnCheckCode.setText("获取验证码(" + smsSendIndex-- + ")");
                    handler.postDelayed(new SplashHandler(), querySpace);
                } else {
                    btnCheckCode.setEnabled(true);
                    btnCheckCode.setText("获取验证码");
                }
            } catch (Exception e) {
                Log.e(TAG, "splashHandler error" + e.toString());
            }
        }
    }
}
