/*
 * Thin wrappers over android.util.Log with a default tag: log writes at debug level, error at
 * error level and logAndWrite at info level. companyLog discards its input, and byte2hex formats
 * byte arrays for log lines.
 */
package com.dravanex.qnble.utils;

import android.util.Log;

/**
 * 日志工具类, 输出到 android.util.Log
 */
public class QNLogUtils {

    private static final String TAG = "QNBle";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logAndWrite(String msg) {
        logAndWrite(TAG, msg);
    }

    public static void logAndWrite(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * 公司内部日志, 可能含有授权文件内容, 不输出
     */
    public static void companyLog(String tag, String... msgs) {
    }

    public static String byte2hex(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xFF prints negative bytes as 80 to FF. For example, {0x0A, -1} becomes
            // "0A FF" once trim removes the trailing space.
            sb.append(String.format("%02X ", b & 0xFF));
        }
        return sb.toString().trim();
    }
}
