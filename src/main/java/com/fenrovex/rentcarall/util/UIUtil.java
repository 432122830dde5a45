/*
 * Shows toasts, a single shared progress dialog in spinner or horizontal style, and a one-button
 * alert, and disables a clicked view for a short time. The progress dialog lives in static fields,
 * so only one exists in the whole app. Each show call first closes the previous dialog, and
 * progressMessage lets a caller close only the dialog it opened. Errors while creating or
 * dismissing the dialog are logged rather than thrown, so a failing window does not crash the
 * caller.
 */
package com.fenrovex.rentcarall.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * 界面公共方法：提示、进度框、按钮防重复点击
 */
public class UIUtil {

    private static final String TAG = UIUtil.class.getSimpleName();

    /**
     * 按钮点击后禁用的时间（毫秒）
     */
    private static final long BTN_WAIT_TIME = 2000;

    /**
     * The dialog currently shown by showProgressDialog or showHorizontal, null when none was shown.
     */
    public static ProgressDialog progressDialog;

    /**
     * The message the current dialog was shown with; dismissProgressDialog closes the dialog only
     * for that message, or for "".
     */
    private static String progressMessage;

    /**
     * A null context shows nothing.
     */
    public static void showToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        // Toasts need a Looper, so a call from a worker thread is handed to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示等待框
     */
    public static void showProgressDialog(Context context, String message) {
        try {
            // Closing first keeps at most one dialog alive. Without it, the old dialog would stay
            // on screen with no reference left to dismiss it.
            closeProgressDialog();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressMessage = message;
            progressDialog.show();
        } catch (Exception e) {
            Log.e(TAG, "showProgressDialog error:" + e.toString());
        }
    }

    /**
     * 关闭等待框：message 为空时关闭任何等待框，否则只关闭以该内容显示的等待框
     */
    public static void dismissProgressDialog(String message) {
        if (progressDialog == null) {
            return;
        }
        // Example: a dialog shown with "Loading" stays open after dismissProgressDialog("Saving"),
        // while "Loading", "" or null closes it.
        if (TextUtils.isEmpty(message) || TextUtils.equals(message, progressMessage)) {
            closeProgressDialog();
        }
    }

    private static void closeProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "dismissProgressDialog error:" + e.toString());
        }
        // The fields are cleared even when dismiss threw, so a dialog from a destroyed window is
        // not kept and the next call starts fresh.
        progressDialog = null;
        progressMessage = null;
    }

    /**
     * 显示水平进度条（下载）
     */
    public static void showHorizontal(Context context, String message, int max) {
        try {
            closeProgressDialog();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.setMax(max);
            progressDialog.setProgress(0);
            progressMessage = message;
            progressDialog.show();
        } catch (Exception e) {
            Log.e(TAG, "showHorizontal error:" + e.toString());
        }
    }

    /**
     * Both setters do nothing when no dialog is current, so progress updates that arrive after a
     * close are ignored.
     */
    public static void setHorizontalMax(int max) {
        if (progressDialog != null) {
            progressDialog.setMax(max);
        }
    }

    public static void setHorizontalProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * 单按钮提示框，点击按钮执行 listener
     */
    public static AlertDialog showDialog(Context context, String title, String message, String positiveText,
                                         DialogInterface.OnClickListener listener) {
        // The dialog is not cancelable, so back presses and taps outside it leave it open; the
        // button runs listener when listener is not null.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, listener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * 按钮点击后短时间内不可再次点击
     */
    public static void btnWaitControl(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        // The view is enabled again after BTN_WAIT_TIME (2000 ms). The delayed runnable is posted
        // through the view itself.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, BTN_WAIT_TIME);
    }
}
