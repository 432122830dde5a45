/*
 * Reads a device identifier and normalizes a terminal string for use as a Bluetooth name. getImei
 * tries the telephony device id only when READ_PHONE_STATE is granted. It falls back to
 * Settings.Secure.ANDROID_ID when that gives nothing or throws, and it never returns null.
 */
package com.fenrovex.rentcarall.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * 设备相关公共方法
 */
public class UtilOther {

    private static final String TAG = UtilOther.class.getSimpleName();

    /**
     * 设备编号：有读取手机状态权限时取 TelephonyManager 的设备号，否则取 ANDROID_ID；都没有时返回 ""
     */
    public static String getImei(Context context) {
        String imei = null;
        if (context == null) {
            return "";
        }
        try {
            // Checking the permission first avoids calling getDeviceId on devices where phone
            // state was never granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                }
            }
        } catch (SecurityException e) {
            // Newer systems keep the device id for privileged apps only.
            Log.w(TAG, "getDeviceId denied:" + e.toString());
        } catch (Exception e) {
            Log.e(TAG, "getDeviceId error:" + e.toString());
        }
        // TextUtils.isEmpty catches both null and empty ids, so either case falls back to
        // ANDROID_ID.
        if (TextUtils.isEmpty(imei)) {
            try {
                imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                Log.e(TAG, "ANDROID_ID error:" + e.toString());
            }
        }
        return imei == null ? "" : imei;
    }

    /**
     * 车载终端的蓝牙名称：终端广播的名称即终端编号（比较时忽略左侧的0）
     */
    public static String getBluetoothName(String terminal) {
        // Only surrounding whitespace is trimmed, and a null terminal gives an empty name.
        return terminal == null ? "" : terminal.trim();
    }
}
