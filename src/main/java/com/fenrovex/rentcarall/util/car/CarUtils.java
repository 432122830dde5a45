/*
 * Turns command bytes into uppercase hex text for logs, either one spaced pair per byte or one
 * unbroken run. Both methods read digits from the same table.
 */
package com.fenrovex.rentcarall.util.car;

/**
 * 车辆指令的字节显示（日志用）
 */
public class CarUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 字节转十六进制，字节间以空格分隔，如 "AA 01 0F"
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // The mask after the shift removes sign extension. Byte 0xAA is -86, -86 >> 4 is -6,
            // and -6 & 0x0F is 10, so the digit is 'A'.
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 字节转连续的十六进制，如 "AA010F"
     */
    public static String bytesToHexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
