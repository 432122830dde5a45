/*
 * Password reset screen: the user enters a phone number, requests an SMS code with a 60-tick
 * countdown on the code button, then submits the phone, code and two new-password entries through
 * ResetPasswordService. The service returns a non-empty message for rejected input, which is shown
 * as a toast; otherwise results come back through the two OnOverListener fields. smsSendIndex and
 * handler are shared between the SMS listener, which starts the countdown, and SplashHandler,
 * which advances it once per second. A non-null reset response shows a success toast and closes
 * the screen.
 */
package com.fenrovex.rentcarall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.login.ResetPasswordResponse;
import com.fenrovex.rentcarall.api.vo.time.login.SmsCodePasswordResponse;
import com.fenrovex.rentcarall.service.ResetPasswordService;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 重置密码页面
 */
public class ResetPasswordActivity extends AppCompatActivity {
    private static final String TAG = ResetPasswordActivity.class.getSimpleName();
    @ViewInject(R.id.pwdreset_phone)
    private EditText pwdreset_phone;
    @ViewInject(R.id.pwdreset_get_yzm)
    private Button pwdreset_get_yzm;
    @ViewInject(R.id.pwdreset_yanzhengma)
    private EditText pwdreset_yanzhengma;
    @ViewInject(R.id.pwdreset_newpwd)
    private EditText pwdreset_newpwd;
    @ViewInject(R.id.pwdreset_oncenewpwd)
    private EditText pwdreset_oncenewpwd;
    private ResetPasswordService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either layout is used with the same injected ids, so both must define every @ViewInject
        // and @Event id in this class.
        if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
            setContentView(R.layout.activity_reset_password_s5);
        } else {
            setContentView(R.layout.activity_reset_password);
        }
        // Injection must follow setContentView, since it binds the annotated fields and handlers
        // to the inflated views.
        x.view().inject(this);
        service = new ResetPasswordService(this);

        try {
            iniData();
        } catch (Exception ex) {
            // A failure while loading is logged, and the user is told by toast to leave and retry.
            Log.e(TAG, "重置密码页面加载数据异常：" + ex.toString());
            UIUtil.showToast(getApplicationContext(), "加载数据异常，请退出后重试");
        }

    }
    @Override
    protected void onDestroy() {
        // Pending countdown ticks are removed before teardown so no tick updates the button
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        service.onDestroy();
        super.onDestroy();
    }

    /**
     * 页面加载数据
     */
    private void iniData() {

    }

    /**
     * Countdown length in ticks of querySpace ms: 60 numbered labels, then the button is
     * re-enabled on the next tick.
     */
    private int smsSendMax = 60;
    private int smsSendIndex = 0;
    private Handler handler = new Handler();
    private static final int querySpace=1000;
    private OnOverListener<SmsCodePasswordResponse> smsCodePasswordResponseOnOverListener
            = new OnOverListener<SmsCodePasswordResponse>() {
        public void onOver(SmsCodePasswordResponse t) {
            // Only a non-null response starts the countdown; null leaves the button enabled.
            if (t != null) {
                //发送成功
                UIUtil.showToast(getApplicationContext(), "短信验证码请求已发送，请注意查收短信");
                if (handler == null) {
                    handler = new Handler();
                }
                // The button is disabled before the first tick is scheduled, so another code
                // cannot be requested mid-countdown.
                pwdreset_get_yzm.setEnabled(false);
                smsSendIndex = smsSendMax;
                handler.postDelayed(new SplashHandler(), querySpace);
            }
        }
    };

    /**
     * 获取验证码
     * @param view
     */
    @Event(R.id.pwdreset_get_yzm)
    private void btnCheckCodeOnClick(View view) {
        // A non-empty message means the phone number was rejected and no request went out;
        // otherwise the listener above receives the result.
        String message = service.smsCodePassword(pwdreset_phone.getText().toString(),
                smsCodePasswordResponseOnOverListener);
        if (!TextUtils.isEmpty(message)) {
            UIUtil.showToast(getApplicationContext(), message);
        }
    }


    /**
     * Handles the reset result; only a non-null response counts as success.
     */
    private OnOverListener<ResetPasswordResponse> resetPasswordResponseOnHttpStateListener
            = new OnOverListener<ResetPasswordResponse>() {
        public void onOver(ResetPasswordResponse t) {
            if (t != null) {
                UIUtil.showToast(getApplicationContext(), "密码修改成功");
                // Finishing returns the user to whichever screen opened the reset.
                ResetPasswordActivity.this.finish();
            }
        }
    };

    /**
     * 下一步
     * @param view
     */
    @Event(R.id.pwdreset_upload)
    private void pwdResetUploadOnClick(View view) {
        // Both new-password entries are handed to the service for its checks; a non-empty return
        // is the reason the reset was not sent.
        String message = service.resetPassword(pwdreset_phone.getText().toString(),
                pwdreset_yanzhengma.getText().toString(),
                pwdreset_newpwd.getText().toString(),
                pwdreset_oncenewpwd.getText().toString(),
                resetPasswordResponseOnHttpStateListener);
        if (!TextUtils.isEmpty(message)) {
            UIUtil.showToast(getApplicationContext(), message);
        }
    }

    /**
     * Each tick labels the button with the current count and then decrements it. From 60 it shows
     * "(60)" through "(1)", then at 0 restores the plain label and re-enables the button.
     */
    private class SplashHandler implements Runnable {
        public void run() {
            try {
                if (smsSendIndex > 0) {
                    pwdreset_get_yzm.setText("获取验证码(" + smsSendIndex-- + ")");
                    handler.postDelayed(new SplashHandler(), querySpace);
                }else{
                    pwdreset_get_yzm.setEnabled(true);
                    pwdreset_get_yzm.setText("获取验证码");
                }
            }catch(Exception e){
                Log.e(TAG, "splashHandler error" + e.toString());
            }
        }
    }
}
