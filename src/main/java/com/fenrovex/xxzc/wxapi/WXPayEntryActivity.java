/*
 * Receives payment results. In onCreate, and again on each new intent, it hands the intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. For pay responses it
 * broadcasts success or failure and then closes, so that screens registered for these two actions
 * learn the outcome.
 */
package com.fenrovex.xxzc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenrovex.dzc.R;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Description：微信支付结果回调
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    // <editor-fold desc="字段">

    public final static String BROADCAST_WX_PAY_SUCCESS = "com.dai.wx.pay.success";
    /**
     * Both action strings are public so receivers elsewhere can register for them.
     */
    public final static String BROADCAST_WX_PAY_FAILED = "com.dai.wx.pay.failed";

    private final static String TAG = WXPayEntryActivity.class.getSimpleName();
    private IWXAPI api;

    // </editor-fold>


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        // The api is created here, and since onCreate runs before onNewIntent, it always exists by
        // the time onNewIntent uses it.
        api = WXAPIFactory.createWXAPI(this, SysConstant.WX_API_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the latest result intent instead of the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are only logged; they start no action.
        Log.w(TAG, "onPayFinish, baseReq.transaction = " + req.transaction);
        Log.w(TAG, "onPayFinish, baseReq.openId = " + req.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.w(TAG, "onPayFinish, baseResp.errCode = " + baseResp.errCode);
        Log.w(TAG, "onPayFinish, baseResp.errStr = " + baseResp.errStr);
        Log.w(TAG, "onPayFinish, baseResp.transaction = " + baseResp.transaction);
        Log.w(TAG, "onPayFinish, baseResp.openId = " + baseResp.openId);

        // 微信支付结果
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // Any errCode other than ERR_OK is treated as a failed payment.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                //给需要支付结果的activity发广播
                sendBroadcast(new Intent(BROADCAST_WX_PAY_SUCCESS));
            }else{ // -1 failed, -2 cancelled by the user: the payment ended unpaid
                sendBroadcast(new Intent(BROADCAST_WX_PAY_FAILED));
            }

            // The activity finishes only for pay-type responses; other response types leave it
            // open.
            finish();
        }
    }
}
