/*
 * Checks which permissions from a fixed list the activity still lacks, asks the system for those,
 * and reports how many remain ungranted to one OnOverListener. requestPermissions either reports 0
 * at once when nothing is missing, or starts a system request under REQUEST_CODE_PERMISSIONS. The
 * activity must then pass its onRequestPermissionsResult arguments to handle, which counts the
 * refusals and reports them. Set the listener before calling requestPermissions, because an unset
 * listener is skipped without notice.
 */
package com.fenrovex.rentcarall.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：启动时申请程序需要的危险权限，结果交给 OnOverListener（0：全部允许；其他：未允许的个数）
 */
public class RuntimePermissionsManager {

    /**
     * handle uses this code to ignore results from other permission requests made by the same
     * activity.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 1101;

    private Activity selfActivity;
    private OnOverListener<Integer> onOverListener;

    public RuntimePermissionsManager(Activity activity) {
        this.selfActivity = activity;
    }

    public void setOnOverListener(OnOverListener<Integer> onOverListener) {
        this.onOverListener = onOverListener;
    }

    /**
     * 定位（地图、蓝牙搜索）、相机（拍照、扫码）、手机状态（设备号）、存储（安装包、图片）
     */
    private static String[] getNeedPermissions() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        list.add(Manifest.permission.CAMERA);
        list.add(Manifest.permission.READ_PHONE_STATE);
        // From Android 13 on, this permission is never granted to apps, so asking for it would
        // stop the start for good.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return list.toArray(new String[0]);
    }

    /**
     * Each needed permission is checked again on every call, so the list picks up grants made in
     * system settings since the last check.
     */
    private List<String> getDeniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : getNeedPermissions()) {
            if (ContextCompat.checkSelfPermission(selfActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 尚未允许的权限个数
     */
    public int getCheckCount() {
        return getDeniedPermissions().size();
    }

    /**
     * 申请尚未允许的权限，结果由 handle 处理
     */
    public void requestPermissions() {
        List<String> denied = getDeniedPermissions();
        if (denied.isEmpty()) {
            if (onOverListener != null) {
                onOverListener.onOver(0);
            }
            return;
        }
        // The system shows its dialog asynchronously, and the result comes back only through the
        // activity's onRequestPermissionsResult, which must call handle.
        ActivityCompat.requestPermissions(selfActivity, denied.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    /**
     * onRequestPermissionsResult 中调用，listener 得到未允许的个数
     */
    public void handle(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        int deniedCount = 0;
        if (grantResults == null || grantResults.length == 0) {
            // The request was interrupted: nothing was granted.
            deniedCount = (permissions == null || permissions.length == 0) ? getCheckCount() : permissions.length;
        } else {
            // Refusals are counted one entry at a time, so three requested permissions with one
            // refused reports 1.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedCount++;
                }
            }
        }
        if (onOverListener != null) {
            onOverListener.onOver(deniedCount);
        }
    }
}
