/*
 * Returns the text after the last '/' or '\' of a path, the whole path when neither occurs, or ""
 * for null or empty input.
 */
package com.fenrovex.rentcarall.util;

import android.text.TextUtils;

/**
 * 文件公共方法
 */
public class FileUtil {

    /**
     * 取路径中的文件名，如 "/sdcard/app/camera/1.jpg" 得到 "1.jpg"
     */
    public static String getFileNameByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(index + 1);
    }
}
