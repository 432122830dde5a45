/*
 * Hosts a barcode scan screen whose work is done by a CaptureManager bound to the layout's
 * DecoratedBarcodeView. onCreate builds the manager from the launching intent and the saved
 * bundle, then starts decoding. Each later lifecycle callback forwards to the manager, so the
 * camera follows the screen through resume, pause and destroy, and the manager writes its own
 * state into the saved bundle. Key presses go to the scanner view first and reach the default
 * handling only when the view does not consume them.
 */
package com.fenrovex.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.fenrovex.dzc.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 二维码扫描页（BaseService.startScan 调用），结果由 IntentIntegrator.parseActivityResult 读取
 */
public class CustomScannerActivity extends AppCompatActivity {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scanner);

        // The cast needs the layout to hold a DecoratedBarcodeView under this id; any other view
        // type makes onCreate fail.
        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);

        // Reads the scan options (prompt, orientation) from the IntentIntegrator intent and starts
        // decoding; a result finishes this page with RESULT_OK.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
