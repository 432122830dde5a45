/*
 * Supplies settings that differ by app variant. Defaults come from the field initializers; the
 * static block then reads version code, version name, display name and file provider authority
 * from the manifest meta-data, and compares the display name with three string resources to pick
 * the app type, API base URL, top category id and WeChat app id. Any exception inside the block is
 * logged and leaves the remaining values as they stand.
 */
package com.fenrovex.rentcarall.setting;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.fenrovex.rentcarall.AppIni;
import com.fenrovex.rentcarall.R;

public class SysConstant {
    /**
     * app类型
     */
    public static final long VALUE_APP_TYPE_1_LDX = 1L;
    public static final long VALUE_APP_TYPE_2_DZC = 2L;
    public static final long VALUE_APP_TYPE_5_XX = 5L;
    private final static String TAG = SysConstant.class.getSimpleName();
    public static long APP_TYPE = VALUE_APP_TYPE_2_DZC;

    /**
     * app 版本
     */
    public static long appVersion = 1;//版本号
    public static String versionName = "2.0";
    //app 标识
    public static String appName = "rentCarAll" + APP_TYPE;
    //app 名称
    public static String appNameChinese = "";
    //top分类ID
    public static Long TOP_CID = 314L;
    //接口地址
    public static String API_BASE_URL = "http://api1.example:8989/wgs";
    public static String WX_API_ID = "WX_APP_ID_2";
    public static String FILEPROVIDER_AUTHORITIES = "";

    static {
        // 从清单元数据读取版本与名称，再按应用名称选择对应配置
        try {
            // metaData is null when the manifest declares none, which throws on the next line and
            // is caught below.
            ApplicationInfo appInfo = AppIni.getInstance().getPackageManager().getApplicationInfo(AppIni.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get("com.fenrovex.appVersionCode");
            if (value != null) {
                // Integer meta-data is turned into text and parsed, so a value of 12 becomes 12L;
                // a missing key keeps the default of 1.
                appVersion = Long.parseLong(String.valueOf(value));
            }
            versionName = appInfo.metaData.getString("com.fenrovex.appVersionName");
            appNameChinese = appInfo.metaData.getString("com.fenrovex.appName");
            FILEPROVIDER_AUTHORITIES = appInfo.metaData.getString("com.fenrovex.fileprovider.authorities");

            String appName1 = AppIni.getInstance().getResources().getString(R.string.app_name1);
            String appName2 = AppIni.getInstance().getResources().getString(R.string.app_name2);
            String appName5 = AppIni.getInstance().getResources().getString(R.string.app_name5);
            Log.w(TAG, "app_name=" + appNameChinese);
            Log.w(TAG, "FILEPROVIDER_AUTHORITIES=" + FILEPROVIDER_AUTHORITIES);
            // If no resource name matches, the defaults stay in place but appName is still rebuilt
            // from the unchanged APP_TYPE, for example rentCarAll2.
            if (appNameChinese != null) {
                if (appNameChinese.equals(appName1)) {
                    APP_TYPE = VALUE_APP_TYPE_1_LDX;
                    API_BASE_URL = "http://api1.example:8989/wgs";
                    TOP_CID = 43L;
                    WX_API_ID = "WX_APP_ID_1";
                } else if (appNameChinese.equals(appName2)) {
                    APP_TYPE = VALUE_APP_TYPE_2_DZC;
                    API_BASE_URL = "http://api1.example:8989/wgs";
                    TOP_CID = 163L;
                    WX_API_ID = "WX_APP_ID_2";
                } else if (appNameChinese.equals(appName5)) {
                    APP_TYPE = VALUE_APP_TYPE_5_XX;
                    API_BASE_URL = "http://api2.example:8989/wgs";
                    TOP_CID = 314L;
                    WX_API_ID = "WX_APP_ID_5";
                }
                appName = "rentCarAll" + APP_TYPE;
            }
        } catch (Exception e) {
            Log.e(TAG, "app iniError:" + e.toString());
        }
    }
}
