/*
 * Encodes phone-to-terminal commands into byte frames and decodes the terminal's replies,
 * following the layout in the class comment. The three parse methods only build their data field
 * and pass it to buildFrame, which adds the command, terminal BCD, length and XOR check, then
 * escapes the body. analyseAck and analyseGps first run a reply through readFrame, which undoes
 * the escaping and checks the length and check byte. Only after that do they read fields with
 * getData.
 */
package com.fenrovex.rentcarall.util.car;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * 车载终端蓝牙协议：组装指令帧，解析应答帧
 *
 * 帧格式：0xAA | 帧体 | 0xAA
 * 帧体：命令字(1) | 终端号 BCD(6，12位数字，左补0) | 数据长度(1) | 数据(n) | 校验(1，命令字至数据的异或)
 * 帧体中的 0xAA 转义为 0xA9 0x02，0xA9 转义为 0xA9 0x01，所以帧内只有首尾两个 0xAA。
 *
 * 指令（手机 → 终端）：
 * 0x01 车门：数据 = 操作(0 开门，1 锁门) + 卡号(ASCII)
 * 0x02 启动/熄火：数据 = 操作(1 启动，3 还车熄火，4 临停熄火)
 * 0x03 点名（查询状态）：数据 = 查询参数
 * 应答（终端 → 手机）的命令字为指令命令字 | 0x80：
 * 0x81、0x82 应答：数据 = 结果(0 成功，其他为错误码)
 * 0x83 状态：数据 = 充电状态(1) | 点火状态(1) | 速度(2，km/h，高字节在前)
 */
public class AnalysisUtils {

    private static final String TAG = AnalysisUtils.class.getSimpleName();

    private static final byte FRAME_FLAG = (byte) 0xAA;
    private static final byte ESCAPE = (byte) 0xA9;
    private static final byte ESCAPE_FLAG = 0x02;
    private static final byte ESCAPE_ESCAPE = 0x01;

    private static final byte CMD_DOOR = 0x01;
    private static final byte CMD_RUN_STOP = 0x02;
    private static final byte CMD_ROLL_CALL = 0x03;
    private static final byte CMD_REPLY = (byte) 0x80;

    private static final int TERMINAL_DIGITS = 12;
    private static final int CARD_NO_MAX = 64;
    // 命令字 + 终端号 + 数据长度 + 校验
    private static final int BODY_MIN = 1 + TERMINAL_DIGITS / 2 + 1 + 1;

    /**
     * 车门指令，op：0 开门，1 锁门
     */
    public static byte[] parseOpenDoor(String terminal, String cardNo, byte op) {
        // The card text is taken as UTF-8 bytes and cut at CARD_NO_MAX, so data never exceeds 65
        // bytes and fits the one-byte length.
        byte[] card = cardNo == null ? new byte[0] : cardNo.getBytes(Charset.forName("UTF-8"));
        int cardLen = Math.min(card.length, CARD_NO_MAX);
        byte[] data = new byte[1 + cardLen];
        data[0] = op;
        System.arraycopy(card, 0, data, 1, cardLen);
        return buildFrame(CMD_DOOR, terminal, data);
    }

    /**
     * 启动/熄火指令，op：1 启动，3 还车熄火，4 临停熄火
     */
    public static byte[] parseRunStop(String terminal, byte op) {
        return buildFrame(CMD_RUN_STOP, terminal, new byte[]{op});
    }

    /**
     * 点名指令（查询车辆状态）
     */
    public static byte[] parseRollCall(String terminal, byte[] params) {
        return buildFrame(CMD_ROLL_CALL, terminal, params == null ? new byte[0] : params);
    }

    /**
     * 车门、启动、熄火指令的应答是否成功；无应答或应答有误时为 false
     */
    public static boolean analyseAck(byte[] reply) {
        byte[] body = readFrame(reply);
        if (body == null) {
            return false;
        }
        byte cmd = body[0];
        // A reply command is the request command with the top bit set, so door and start/stop acks
        // are 0x81 and 0x82.
        if (cmd != (byte) (CMD_DOOR | CMD_REPLY) && cmd != (byte) (CMD_RUN_STOP | CMD_REPLY)) {
            Log.w(TAG, "analyseAck not an ack:" + CarUtils.toHexString(reply));
            return false;
        }
        byte[] data = getData(body);
        // An ack with empty data counts as failure, not success.
        return data.length >= 1 && data[0] == 0;
    }

    /**
     * 点名应答中的车辆状态；无应答或应答有误时为 null
     */
    public static Gps analyseGps(byte[] reply) {
        byte[] body = readFrame(reply);
        if (body == null || body[0] != (byte) (CMD_ROLL_CALL | CMD_REPLY)) {
            return null;
        }
        byte[] data = getData(body);
        if (data.length < 4) {
            return null;
        }
        Gps gps = new Gps();
        gps.setChargeS(data[0] & 0xFF);
        gps.setAcc(data[1] & 0xFF);
        // Speed is big-endian: data bytes 0x01 0x2C give 256 + 44 = 300.
        gps.setSpeed(((data[2] & 0xFF) << 8) | (data[3] & 0xFF));
        return gps;
    }

    /**
     * 组帧：0xAA + 转义后的帧体 + 0xAA
     */
    private static byte[] buildFrame(byte cmd, String terminal, byte[] data) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(cmd);
        byte[] bcd = terminalToBcd(terminal);
        body.write(bcd, 0, bcd.length);
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits of the length.
        body.write(data.length);
        body.write(data, 0, data.length);
        byte[] raw = body.toByteArray();
        // The check byte is the XOR of the unescaped body. It is computed before escaping and then
        // escaped like any other byte, so it may also become two bytes.
        byte check = 0;
        for (byte b : raw) {
            check ^= b;
        }

        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(FRAME_FLAG);
        for (byte b : raw) {
            writeEscaped(frame, b);
        }
        writeEscaped(frame, check);
        frame.write(FRAME_FLAG);
        return frame.toByteArray();
    }

    private static void writeEscaped(ByteArrayOutputStream out, byte b) {
        // Example: a body byte 0xAA goes out as 0xA9 0x02 and 0xA9 goes out as 0xA9 0x01, so
        // neither can be mistaken for a frame boundary.
        if (b == FRAME_FLAG) {
            out.write(ESCAPE);
            out.write(ESCAPE_FLAG);
        } else if (b == ESCAPE) {
            out.write(ESCAPE);
            out.write(ESCAPE_ESCAPE);
        } else {
            out.write(b);
        }
    }

    /**
     * 终端号转 BCD：只取数字，左补0到12位，超长取后12位
     */
    private static byte[] terminalToBcd(String terminal) {
        StringBuilder digits = new StringBuilder();
        if (terminal != null) {
            for (char c : terminal.toCharArray()) {
                if (c >= '0' && c <= '9') {
                    digits.append(c);
                }
            }
        }
        // Example: "T-12345" keeps the digits 12345, pads them to 000000012345 and packs them to
        // 00 00 00 01 23 45. A 14-digit number keeps its last 12 digits.
        while (digits.length() < TERMINAL_DIGITS) {
            digits.insert(0, '0');
        }
        String s = digits.substring(digits.length() - TERMINAL_DIGITS);
        byte[] bcd = new byte[TERMINAL_DIGITS / 2];
        for (int i = 0; i < bcd.length; i++) {
            bcd[i] = (byte) (((s.charAt(2 * i) - '0') << 4) | (s.charAt(2 * i + 1) - '0'));
        }
        return bcd;
    }

    /**
     * 从应答中取出帧体（去转义，校验长度和异或），帧体不含校验字节；不是完整正确的帧时为 null
     */
    private static byte[] readFrame(byte[] reply) {
        if (reply == null) {
            return null;
        }
        int start = -1;
        // Bytes before the first 0xAA are skipped, so leading noise in a notification is
        // tolerated.
        for (int i = 0; i < reply.length; i++) {
            if (reply[i] == FRAME_FLAG) {
                start = i;
                break;
            }
        }
        if (start < 0) {
            return null;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        boolean closed = false;
        for (int i = start + 1; i < reply.length; i++) {
            byte b = reply[i];
            // The frame ends at the next 0xAA, and any bytes after it are ignored.
            if (b == FRAME_FLAG) {
                closed = true;
                break;
            }
            if (b == ESCAPE) {
                // The frame is rejected if an escape byte comes last, or if it is followed by
                // anything other than 0x01 or 0x02.
                if (i + 1 >= reply.length) {
                    return null;
                }
                byte next = reply[++i];
                if (next == ESCAPE_FLAG) {
                    body.write(FRAME_FLAG);
                } else if (next == ESCAPE_ESCAPE) {
                    body.write(ESCAPE);
                } else {
                    return null;
                }
            } else {
                body.write(b);
            }
        }
        byte[] raw = body.toByteArray();
        if (!closed || raw.length < BODY_MIN) {
            Log.w(TAG, "readFrame incomplete:" + CarUtils.toHexString(reply));
            return null;
        }
        // The minimum body is 9 bytes (1 + 6 + 1 + 1), and the length byte sits at index 7. For
        // example, a length of 4 requires exactly 13 body bytes.
        int dataLen = raw[1 + TERMINAL_DIGITS / 2] & 0xFF;
        if (raw.length != BODY_MIN + dataLen) {
            Log.w(TAG, "readFrame length error:" + CarUtils.toHexString(reply));
            return null;
        }
        byte check = 0;
        for (int i = 0; i < raw.length - 1; i++) {
            check ^= raw[i];
        }
        if (check != raw[raw.length - 1]) {
            Log.w(TAG, "readFrame check error:" + CarUtils.toHexString(reply));
            return null;
        }
        // The check byte is dropped here. getData relies on this validation to index the body
        // directly and would throw on an unchecked body.
        byte[] result = new byte[raw.length - 1];
        System.arraycopy(raw, 0, result, 0, result.length);
        return result;
    }

    /**
     * 帧体中的数据部分
     */
    private static byte[] getData(byte[] body) {
        int lenIndex = 1 + TERMINAL_DIGITS / 2;
        int dataLen = body[lenIndex] & 0xFF;
        byte[] data = new byte[dataLen];
        System.arraycopy(body, lenIndex + 1, data, 0, dataLen);
        return data;
    }
}
