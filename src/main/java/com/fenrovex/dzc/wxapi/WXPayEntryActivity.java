/*
 * Bridges the WeChat open SDK's payment callback to the rest of the app: the SDK delivers its
 * result in an intent, and this activity re-emits the outcome as one of two broadcasts scoped to
 * its own package. Both onCreate and onNewIntent pass the intent to handleIntent, which dispatches
 * to onReq or onResp here. Only a response of the pay type produces a broadcast and closes the
 * activity; everything else is just logged.
 */
package com.fenrovex.dzc.wxapi;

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

public class WXPayEntryActivity  extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    public static final String BROADCAST_WX_PAY_SUCCESS = "com.dai.wx.pay.success";
    public static final String BROADCAST_WX_PAY_FAILED = "com.dai.wx.pay.failed";

    /**
     * Built in onCreate from SysConstant.WX_API_ID and reused when a later intent reaches this
     * same instance through onNewIntent.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_result);
        api = WXAPIFactory.createWXAPI(this, SysConstant.WX_API_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means getIntent returns this newest one afterwards.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.w(TAG, "onPayFinish, baseReq.transaction = " + req.transaction);
        Log.w(TAG, "onPayFinish, baseReq.openId = " + req.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.w(TAG, "onPayFinish, baseResp.errCode = " + baseResp.errCode);
        Log.w(TAG, "onPayFinish, baseResp.errStr = " + baseResp.errStr);
        Log.w(TAG, "onPayFinish, baseResp.transaction = " + baseResp.transaction);
        Log.w(TAG, "onPayFinish, baseResp.openId = " + baseResp.openId);

        // a pay response
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            Intent intent;
            // Success is errCode 0; any other code (-1 failure, -2 cancel) is a failure.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                intent = new Intent(BROADCAST_WX_PAY_SUCCESS);
                // Without setPackage the broadcast would be open to receivers in other apps.
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            } else { // -1 failed, -2 cancelled by the user: the payment ended unpaid
                intent = new Intent(BROADCAST_WX_PAY_FAILED);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }

            // Reached for success and failure alike, so the screen closes after either broadcast.
            finish();
        }

    }
}
