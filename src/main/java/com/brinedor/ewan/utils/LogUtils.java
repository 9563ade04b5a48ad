/*
 * Gates Android logging behind one static switch that starts off; d, w and e print only after
 * enableLog(true).
 */
package com.brinedor.ewan.utils;

import android.util.Log;

/**
 * 日志工具类：只在开启时输出
 */
public class LogUtils {

    private static boolean enable = false;

    public static String makeLogTag(String name) {
        // Example: makeLogTag("GameUtils") gives "SuperH5_GameUtils".
        return "SuperH5_" + name;
    }

    public static void enableLog(boolean enableLog) {
        enable = enableLog;
    }

    public static void d(String tag, String msg) {
        if (enable) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enable) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enable) {
            Log.e(tag, msg);
        }
    }
}
