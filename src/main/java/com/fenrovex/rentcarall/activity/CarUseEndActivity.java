/*
 * Shows the trip summary after payment, and lets the user start or stop charging at a pile by
 * scanning a QR code. iniData copies the TravelReportItem and carId from the intent into
 * CarUseEndService and fills the amount, the estimate text and the fee grid. The charging button
 * starts a scan through the service. The result arrives in onActivityResult, is parsed as
 * "pile,gun", and a dialog then calls chargStart or chargOver according to isStartCharging, which
 * each successful response flips. On destroy, service.refreshMain runs before the service's own
 * cleanup.
 */
package com.fenrovex.rentcarall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.time.car.TravelReportItem;
import com.fenrovex.rentcarall.service.CarUseEndService;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用车结束
 */
public class CarUseEndActivity extends AppCompatActivity {
    private static final String TAG = CarUseEndActivity.class.getSimpleName();
    private CarUseEndService service;
    /**
     * Extra key for the car id; when it is absent the value is -1, which iniData rejects.
     */
    static final public String LOAD_PARA_CAR_ID = "LOAD_PARA_CAR_ID";//需要传入carId

    @ViewInject(R.id.money)
    private TextView money;
    @ViewInject(R.id.estimateContent)
    private TextView estimateContent;
    @ViewInject(R.id.gvFeeContent)
    private GridView gvFeeContent;

    /**
     * When it is true the scan dialog offers 开始充电; otherwise it offers 结束充电. A started charge
     * sets it to false and an ended one back to true.
     */
    boolean isStartCharging = true;

    static final public String REQUEST_CODE_CHARGING = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
            setContentView(R.layout.activity_car_use_end_s5);
        } else {
            setContentView(R.layout.activity_car_use_end);
        }
        x.view().inject(this);
        service = new CarUseEndService(this);
        try {
            iniData();
        } catch (Exception e)//数据加载异常时只记录日志
        {
            Log.e(TAG, "iniData error:" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // refreshMain is called while the service is still live, before service.onDestroy tears it
        // down.
        service.refreshMain();
        service.onDestroy();
        super.onDestroy();
    }

    /**
     * 加载数据显示
     */
    private void iniData() {
        service.travelReportItem = (TravelReportItem) getIntent().getSerializableExtra(Constant.LOAD_PARA_NAME);
        service.carId = getIntent().getLongExtra(LOAD_PARA_CAR_ID, -1l);
        // Returns right after finish() so nothing below reads the missing item.
        if (service.travelReportItem == null || service.carId < 0l) {
            UIUtil.showToast(getApplicationContext(), "参数加载异常");
            finish();
            return;
        }
        money.setText(String.valueOf(service.travelReportItem.getMoney()));
        estimateContent.setText(service.travelReportItem.getEstimateContent());
        service.iniFeeContent(gvFeeContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the ZXing scan, and
        // those fall through to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {//处理扫描结果
            if (result.getContents() != null) {
                // The scanned text must be "pile,gun" with a numeric gun. For "A01,2" the pile is
                // "A01" and the gun is 2; any fields after the second are ignored.
                String[] parts = result.getContents().split(",");
                if (parts.length > 1) {
                    final String pile = parts[0];
                    final String gun = parts[1];
                    if (TextUtils.isEmpty(pile)) {
                        UIUtil.showToast(getApplicationContext(), "二维码内充电桩编号为空！");
                        return;
                    }
                    if (TextUtils.isEmpty(gun)) {
                        UIUtil.showToast(getApplicationContext(), "二维码内充电枪编号为空！");
                        return;
                    }
                    if (!TextUtils.isDigitsOnly(gun)) {
                        UIUtil.showToast(getApplicationContext(), "充电桩编码格式错误");
                        return;
                    }
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("充电桩信息");
                    dialog.setIcon(android.R.drawable.ic_dialog_info);
                    dialog.setMessage("充电桩编号：" + parts[0] + "\n充电枪编号：" + parts[1]);
                    dialog.setNegativeButton("取消", null);
                    // Both the label and the action follow isStartCharging: the label as it stands
                    // when the dialog is built, the action as it stands when the button is
                    // clicked.
                    dialog.setNeutralButton(isStartCharging ? "开始充电" : "结束充电", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (isStartCharging) {
                                // The gun was checked above to be plain decimal digits.
                                service.chargStart(pile, Long.parseLong(gun), new OnOverListener<BaseResponse>() {
                                    @Override
                                    public void onOver(BaseResponse baseResponse) {
                                        // A null response leaves isStartCharging unchanged, so the
                                        // next scan offers the same action again.
                                        if (baseResponse != null) {
                                            isStartCharging = false;
                                            UIUtil.showToast(CarUseEndActivity.this, "开始充电成功");
                                        }
                                    }
                                });
                            } else {
                                service.chargOver(pile, Long.parseLong(gun), new OnOverListener<BaseResponse>() {
                                    @Override
                                    public void onOver(BaseResponse baseResponse) {
                                        if (baseResponse != null) {
                                            isStartCharging = true;
                                            UIUtil.showToast(CarUseEndActivity.this, "结束充电成功");
                                        }
                                    }
                                });
                            }
                        }
                    });
                    dialog.show();
                } else {
                    UIUtil.showToast(this, "充电桩编码格式错误");
                }
            } else {
                // Also reached when the scan returns no contents, for example when it is
                // cancelled.
                UIUtil.showToast(this, "充电桩编码格式错误");
            }
        } else {//处理其它intent返回数据
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * btnCharging
     *
     * @param v
     */
    @Event(R.id.btnCharging)
    private void btnChargingOnClick(View v) {
        // The scan result comes back through onActivityResult.
        service.startScan();
    }


    /**
     * 结束用车
     *
     * @param v
     */
    @Event(R.id.btnOver)
    private void btnOverOnClick(View v) {
        // Closes the screen; onDestroy then asks the service to refresh the main screen.
        finish();
    }

    /**
     * 分享
     *
     * @param v
     */
    @Event(R.id.btnShare)
    private void btnShareOnClick(View v) {
        // Sharing is handled entirely by the service.
        service.shareUrlToWxTimeline();
    }
}
