/*
 * Makes a request id: the type followed by the current millisecond time, or the time alone.
 */
package com.fenrovex.rentcarall.util;

/**
 * 微信公共方法
 */
public class WxUtil {

    /**
     * 微信请求的唯一标识：类型 + 当前毫秒数
     */
    public static String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
