/*
 * Binds a phone number to the account with an SMS verification code. Requesting a code calls the
 * service with the typed phone; a non-null reply disables the code button and starts a countdown,
 * where SplashHandler reposts itself on the shared Handler once per second until smsSendIndex
 * reaches zero. Binding sends the phone and the typed code; a non-null reply either logs in again
 * with the credentials held in BaseService or closes the screen. A non-empty message returned by
 * either service call is shown as a toast.
 */
package com.fenrovex.rentcarall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.login.BindPhoneResponse;
import com.fenrovex.rentcarall.api.vo.time.login.CheckLoginRequest;
import com.fenrovex.rentcarall.api.vo.time.login.SmsCodeBindPhoneResponse;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.BindPhoneService;
import com.fenrovex.rentcarall.service.LoginService;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.UtilOther;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BindPhoneActivity extends AppCompatActivity {
    private static final String LOGTAG = BindPhoneActivity.class.getSimpleName();
    /**
     * Delay in milliseconds between countdown ticks, passed to postDelayed.
     */
    private static final int querySpace = 1000;//查询剩余等待时间间隔
    /**
     * Starting countdown value; at one tick per 1000 ms this is about 60 seconds.
     */
    private static final int smsSendMax = 60;//最大等待时间
    @ViewInject(R.id.bindPhone_phone)
    private EditText bindPhone_phone;
    @ViewInject(R.id.bindPhone_yanzhengma)
    private EditText bindPhone_yanzhengma;
    @ViewInject(R.id.bindPhone_get_yzm)
    private TextView bindPhone_get_yzm;

    private BindPhoneService service;
    private LoginService loginService;
    /**
     * Remaining countdown ticks, shared by the SMS callback and SplashHandler; zero means no
     * countdown is running.
     */
    private int smsSendIndex = 0;
    private Handler handler = new Handler();

    private OnOverListener<SmsCodeBindPhoneResponse> smsCodeBindPhoneResponseOnOverListener = new OnOverListener<SmsCodeBindPhoneResponse>() {
        @Override
        public void onOver(SmsCodeBindPhoneResponse response) {
            // A null reply leaves the button enabled and starts no countdown.
            if (response != null) {
                UIUtil.showToast(BindPhoneActivity.this.getApplicationContext(), "短信验证码请求已发送，请注意查收短信");
                //启动倒计时
                if (handler == null) {
                    handler = new Handler();
                }
                // The code button stays disabled until SplashHandler reaches zero and enables it
                // again.
                bindPhone_get_yzm.setEnabled(false);
                smsSendIndex = smsSendMax;
                // The first tick runs one interval later, and each tick schedules the next.
                handler.postDelayed(new SplashHandler(), querySpace);
            }
        }
    };
    private OnOverListener<BindPhoneResponse> bindPhoneResponseOnOverListener = new OnOverListener<BindPhoneResponse>() {
        @Override
        public void onOver(BindPhoneResponse response) {
            if (response != null) {
                // Logs in again only when both the stored name and password are non-empty;
                // otherwise the screen simply closes.
                if (!TextUtils.isEmpty(BaseService.loginName) && !TextUtils.isEmpty(BaseService.loginPass)) {
                    //绑定成功后重新登录
                    CheckLoginRequest request = new CheckLoginRequest();
                    request.setBindPhone(BaseService.loginName);
                    request.setPwd(BaseService.loginPass);
                    request.setImei(UtilOther.getImei(BindPhoneActivity.this));
                    loginService.inputLogin(request);
                } else {
                    BindPhoneActivity.this.finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
            setContentView(R.layout.activity_bind_phone_s5);
        } else {
            setContentView(R.layout.activity_bind_phone);
        }
        x.view().inject(this);
        service = new BindPhoneService(this);
        loginService = new LoginService(this, false);
        try {
            iniData();
        } catch (Exception e) {
            Log.e(LOGTAG, "绑定手机页面加载数据异常：" + e.toString());
            UIUtil.showToast(getApplicationContext(), "加载数据异常，请退出后重试");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so SplashHandler never updates views after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        service.onDestroy();
        super.onDestroy();
    }

    @Event(R.id.btnCheckCode)
    private void btnCheckCodeOnClick(View v) {
        String msg = service.smsCodeBindPhone(bindPhone_phone.getText().toString(), smsCodeBindPhoneResponseOnOverListener);
        if (!TextUtils.isEmpty(msg)) {
            UIUtil.showToast(getApplicationContext(), msg);
        }
    }

    @Event(R.id.btnBindPhone)
    private void btnBindPhoneOnClick(View v) {
        String msg = service.bindPhone(bindPhone_phone.getText().toString(), bindPhone_yanzhengma.getText().toString(), bindPhoneResponseOnOverListener);
        if (!TextUtils.isEmpty(msg)) {
            UIUtil.showToast(getApplicationContext(), msg);
        }
    }

    private void iniData() {
    }

    //短信验证码发送等待
    private class SplashHandler implements Runnable {
        @Override
        public void run() {
            try {
                // The post-decrement shows the value before lowering it: starting at 60, labels
                // run from 60 down to 1, then the next tick sees 0 and resets the button. That is
                // about 61 seconds after the reply.
                if (smsSendIndex > 0) {
                    bindPhone_get_yzm.setText("获取验证码(" + smsSendIndex-- + ")");
                    handler.postDelayed(new SplashHandler(), querySpace);
                } else {
                    bindPhone_get_yzm.setEnabled(true);
                    bindPhone_get_yzm.setText("获取验证码");
                }
            } catch (Exception e) {
                Log.e(LOGTAG, "splashHandler error" + e.toString());
            }
        }
    }
}
