/*
 * Vehicle code scanning screen built on ZXing's embedded CaptureManager and DecoratedBarcodeView,
 * with a flashlight toggle and a dialog for typing the code by hand. It starts with
 * RESULT_CANCELED, so leaving without input reports cancellation, while manual entry returns
 * RESULT_OK with the code under Constant.LOAD_PARA_NAME. The CaptureManager is forwarded each
 * lifecycle callback of the activity. The torch label is changed only in the TorchListener
 * callbacks, and the click handler reads that label to decide which way to switch.
 */
package com.fenrovex.rentcarall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.UIUtil;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanUseVehicleActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {

    private final static String TAG = ScanUseVehicleActivity.class.getSimpleName();
    /**
     * These label texts double as torch state: the click handler compares the shown text against
     * TURN_ON_FLASHLIGHT to choose the action.
     */
    private final static String TURN_ON_FLASHLIGHT= "打开电筒";
    private final static String TURN_OFF_FLASHLIGHT = "关闭电筒";

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;
    private TextView tvFlashlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_use_vehicle);

        // Set first, so any exit without a code reports cancellation to the caller.
        setResult(RESULT_CANCELED);

        barcodeScannerView = (DecoratedBarcodeView)findViewById(R.id.zxing_barcode_scanner);
        barcodeScannerView.setTorchListener(this);

        tvFlashlight = (TextView)findViewById(R.id.tvFlashlight);
        LinearLayout llFlashlight = (LinearLayout)findViewById(R.id.llFlashlight);
        llFlashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the label reads the turn-on text the torch is switched on. Any other text
                // switches it off. The label itself changes later, in onTorchOn or onTorchOff.
                if(TURN_ON_FLASHLIGHT.equals(tvFlashlight.getText())){
                    barcodeScannerView.setTorchOn();
                }else{
                    barcodeScannerView.setTorchOff();
                }
            }
        });

        LinearLayout llInputCode = (LinearLayout)findViewById(R.id.llInputCode);
        llInputCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputCodeDialog();
            }
        });

        // if the device does not have flashlight in its camera, then remove the switch flashlight button...
        if (!hasFlash()) {
            // Without a camera flash the whole toggle row is hidden, so the torch calls are never
            // reached.
            llFlashlight.setVisibility(View.GONE);
        }

        // Created after the scanner view is bound. initializeFromIntent reads the caller's scan
        // options and any saved state before decode() starts scanning.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera follows the activity lifecycle, so CaptureManager must be resumed, paused,
        // destroyed and saved alongside it.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the first chance at key events; unhandled ones fall through to the
        // default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Check if the device's camera has a Flashlight.
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void onTorchOn() {
        // The label is updated only from the torch callbacks, so it reflects the torch's reported
        // state.
        tvFlashlight.setText(TURN_OFF_FLASHLIGHT);
    }

    @Override
    public void onTorchOff() {
        tvFlashlight.setText(TURN_ON_FLASHLIGHT);
    }

    private void showInputCodeDialog(){
        // The dialog's input field is final so the button listener can read it when confirmed.
        final EditText et= new EditText(this);
        new AlertDialog.Builder(this).setTitle("输入车辆编码")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();
                        // An empty entry shows a toast and keeps the scanner open; the dialog
                        // still closes, as AlertDialog buttons dismiss it.
                        if (TextUtils.isEmpty(input)) {
                            UIUtil.showToast(getApplicationContext(), "您必须输入号码");
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra(Constant.LOAD_PARA_NAME, input);
                            // The typed code is returned the same way as the screen's result,
                            // under Constant.LOAD_PARA_NAME with RESULT_OK.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }).setNegativeButton("取消",null).show();
    }
}
