/*
 * Holds fixed app-wide values: storage paths under external storage, keys for locally saved login
 * and image-cache data, action flags, upload parameter names, and numeric codes for user types,
 * database booleans and vehicle types. The storage paths are computed once when the class loads,
 * and APP_DIR reads SysConstant.appName at that moment, so it carries whatever app type
 * SysConstant has settled on.
 */
package com.fenrovex.rentcarall.setting;

import android.os.Environment;

import java.io.File;

/**
 * 全局变量设置
 */
public class Constant {
    // 本城服务Url参数匹配符
    public static final String SHARE_SERVICE_URL_PARA_INVITE = "\\{inviteCode\\}";
    /**
     * Braces are escaped so these strings work as regular expressions that match the literal
     * placeholders {inviteCode} and {mobile}.
     */
    public static final String SHARE_SERVICE_URL_PARA_MOBILE = "\\{mobile\\}";
    // 服务器请求时间等待
    public static final int LOAD_WAIT_TIME = 3000;
    // 载入动画
    public static String LOAD_PARA_NAME = "LOAD_PARA_NAME";

    // 本地文件后缀
    public static final String imgFileExt = ".jpg";
    //登录出错提示
    public final static String LOGIN_ERROR_MESS = "登录信息超时，请重新登录";
    //求助电话
    public static final String HELP_PHONE_NO = "10086";
    // ,SD卡相关配置
    public static final boolean SD_CARD_EXIST = Environment
            .getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    /**
     * Ends with a separator so the directory constants below can be built by plain concatenation.
     */
    public static final String SD_CARD_ROOT =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /**
     * Reading appName here runs the static block of SysConstant first; for an app of type 5 this
     * becomes the storage root followed by rentCarAll5 and a separator.
     */
    public final static String APP_DIR = SD_CARD_ROOT + SysConstant.appName + File.separator;
    public static final String APP_TEMP_DIR = APP_DIR + "temp" + File.separator;
    public static final String APP_IMG_DIR = APP_DIR + "img" + File.separator;
    public static final String APP_IMG_CAMERA_DIR = APP_DIR + "camera" + File.separator;

    // 下载apk文件名
    public final static String DOWNLOAD_APK_NAME = Constant.APP_DIR + "daiRentCarUUpdate.apk";
    // 启动图片与属性图片缓存文件名称
    public static final String FILE_NAME_LOAD_IMG = "loadImg_";
    /**
     * Name prefixes for cached startup and property image files.
     */
    public static final String FILE_NAME_PROP_IMG = "propImg_";

    // 缓存文件保存变量
    public final static String LOCAL_SAVE_NAME_LAST_VERSION = "LOCAL_SAVE_NAME_LAST_VERSION";
    public final static String LOCAL_SAVE_NAME_LOGIN_FLAG = "LOCAL_SAVE_NAME_LOGIN_FLAG";
    public final static String LOCAL_SAVE_NAME_LOGIN_NAME = "LOCAL_SAVE_NAME_LOGIN_NAME";
    public final static String LOCAL_SAVE_NAME_LOGIN_PASS = "LOCAL_SAVE_NAME_LOGIN_PASS";
    public final static String LOCAL_SAVE_NAME_LOGIN_TOKEN = "LOCAL_SAVE_NAME_LOGIN_TOKEN";
    public final static String LOCAL_SAVE_NAME_LOGIN_USER_ID = "LOCAL_SAVE_NAME_LOGIN_USER_ID";
    public final static String LOCAL_SAVE_NAME_LOGIN_GC_TOKEN = "LOCAL_SAVE_NAME_LOGIN_GC_TOKEN";
    /**
     * Keys for the count and last date of cached startup and property images, kept apart so each
     * cache is tracked on its own.
     */
    public static final String LOCAL_SAVE_NAME_LOAD_IMG_COUNT = "LOCAL_SAVE_NAME_LOAD_IMG_COUNT";
    public static final String LOCAL_SAVE_NAME_LOAD_IMG_LAST_DATE = "LOCAL_SAVE_NAME_LOAD_IMG_LAST_DATE";

    public static final String LOCAL_SAVE_NAME_PROP_IMG_COUNT = "LOCAL_SAVE_NAME_PROP_IMG_COUNT";
    public static final String LOCAL_SAVE_NAME_PROP_IMG_LAST_DATE = "LOCAL_SAVE_NAME_PROP_IMG_LAST_DATE";
    // 上一次属性展示日期
    public final static String LOCAL_SAVE_NAME_PROP_SHOW_DATE = "";

    public final static String LOCAL_BASE_INFO = "LOCAL_BASE_INFO";

    //交互类型 标记
    public static final String ACTION_FLAG_WIN_CLOSE = "ACTION_FLAG_WIN_CLOSE"; //关闭窗体
    public static final String ACTION_FLAG_MAIN_REFRESH = "ACTION_FLAG_MAIN_REFRESH";

    //文件上传 值避免与接口内其他业务字段名称冲突
    public static final String API_BASE_FILE_NAME_PARAMNAME = "fileNames";
    public static final String API_BASE_FILE_PARAMNAME = "files";
    //用户类型
    public static final int VALUE_USER_TYPE_1_TIME = 1;
    public static final int VALUE_USER_TYPE_2_GROUP = 2;
    public static final int VALUE_USER_TYPE_3_TOURIST = 3;
    //提醒发送
    public static final int SEND_HONKING_FIST_DATE_CYCLE = 60;//分钟
    public static final int SEND_HONKING_COUNT_MAX = 5;//次

    //数据库布尔值
    public static final Long VALUE_DB_TRUE = 1L;
    public static final Long VALUE_DB_FALSE = 0L;
    //车辆类型
    public static final Long VALUE_VEHICLE_TYPE_CAR = 1L;
    public static final Long VALUE_VEHICLE_TYPE_BIKE = 2L;
}
