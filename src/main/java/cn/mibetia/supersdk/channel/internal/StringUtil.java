/*
 * Static text helpers: random strings and characters from letters and digits, an emptiness check,
 * a K/M size formatter, and number parsing that returns 0 instead of throwing. Each method stands
 * alone and shares only the character table and the Random instance.
 */
package cn.mibetia.supersdk.channel.internal;

import java.util.Random;

public final class StringUtil {
    // 定义了一个生成随机字符串的基本数组
    private static char[] numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz" + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();

    // 随机数生成对象，用于生成随机字符串
    private static Random randGen = new Random();

    // 方法将依据size参数的大小，从上面定义的基本数组中选取随机字符，生成一个size大小的字符数组
    public static String randomString(int size) {
        // A size below 1 returns null, not an empty string, so callers must check for null.
        if (size < 1) {
            return null;
        }
        char[] randBuffer = new char[size];
        for (int i = 0; i < randBuffer.length; i++) {
            // Digits appear twice in the 72-character table, so each digit is drawn with chance
            // 2/72 and each letter with chance 1/72.
            randBuffer[i] = numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
        }
        return new String(randBuffer);
    }
    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String value) {
        if (value == null || value.length() == 0 || "".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将空间大小转换为K或M
     */
    public static String convertSpace(long space) {
        // Values under 1M are shown in K with one decimal, e.g. 512 gives 0.5K; from 1M on
        // they are shown in M, e.g. 1048576 gives 1.0M.
        if (space < 1024 * 1024) {
            return String.valueOf(((float)Math.round((space / 1024f) * 10) / 10)) + "K";
        } else {
            // For example, 1572864 gives 1.5 after both divisions, 15 after the rounding and 1.5M
            // in the end.
            return String.valueOf((float)Math.round((space/1024f/1024f) * 10) / 10) + "M";
        }
    }
    /**
     * String转long
     */
    public static long parseLong(String str) {
        long p = 0;
        try {
            // Bad text, out-of-range text and null all give 0, so a real "0" cannot be told apart
            // from a failure.
            p = Long.parseLong(str);
        } catch (NumberFormatException e) {
        }
        return p;
    }
    /**
     * String转int
     */
    public static int parseInt(String str) {
        int p = 0;
        try {
            // Like parseLong, this returns 0 for null, non-numeric or out-of-range text.
            p = Integer.parseInt(str);
        } catch (NumberFormatException e) {
        }
        return p;
    }

    /**
     * 返回随机字符
     */
    public static String getRandomChar() {
        // Rounding a value in [0,1) gives 0 or 1, choosing between a digit and a lowercase letter
        // about evenly.
        int i = (int) (Math.round(Math.random() * 1.0));
        if (i != 0) {
            // 数字
            return String.valueOf(Math.round(Math.random() * 9));
        } else {
            // 字符
            return String.valueOf((char) ((int) Math.round((Math.random() * 25 + 97))));
        }
    }
}
