/*
 * Returns true when called within 500 ms of the last false result; only false results update the
 * shared static time.
 */
package cn.mibetia.supersdk.channel.internal;

/**
 * @description 控制快速点击的 间隔时间
 */

public class ClikTimeUtil {
	private static long lastClickTime;
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if ( 0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
