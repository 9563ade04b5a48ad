/*
 * Wraps android.util.Log so that every level prints only while the static debugger flag is on;
 * setDebugger switches it for the whole process and isLogEnable reads it.
 */
package cn.mibetia.supersdk.channel.internal;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

	public static final String TAG = "LogUtil";
	/**
	 * On by default, so logs print until setDebugger(false) is called.
	 */
	private static boolean debugger = true;

	public static void d(String tag, String msg) {
		if (debugger) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (debugger) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (debugger) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (debugger) {
			Log.e(tag, msg);
		}
	}

	/**
	 * 设置测试开关
	 */
	public static void setDebugger(boolean isDebug) {
		debugger = isDebug;
	}

	public static boolean isLogEnable() {
		return debugger;
	}

	/**
	 * For example, makeLogTag("Login") returns "SuperSdk_Login".
	 */
	public static String makeLogTag(String name) {
		return "SuperSdk_" + name;
	}

}
