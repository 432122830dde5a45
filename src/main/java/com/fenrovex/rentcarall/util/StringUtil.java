/*
 * Formats Double values without surplus decimals: doubleTrans drops ".0" from whole numbers and
 * returns "0" for null, while doubleRemove0 keeps at most eleven fraction digits and returns an
 * empty string when formatting throws.
 */
package com.fenrovex.rentcarall.util;

import java.text.DecimalFormat;

public class StringUtil {

    /**
     * Double类型去小数点
     */
    public static String doubleTrans(Double number) {
        String strRe = "0";
        if (number == null) return strRe;
        double d = number;
        // For 5.0 the difference is 0, giving "5"; 5.25 keeps "5.25".
        if (Math.round(d) - d == 0) {
            strRe = String.valueOf((long) d);
        } else {
            strRe = String.valueOf(d);
        }
        return strRe;
    }

    /**
     * 去除无效0，创建一个小数格式化对象
     */
    public static String doubleRemove0(Double number) {
        String strRe = "";
        try {
            //不显示0
            DecimalFormat decimalFormat = new DecimalFormat(
                    "###################.###########");
            strRe = decimalFormat.format(number);
        } catch (Exception ex) {
        }
        return strRe;
    }
}
