/*
 * Static string helpers for random strings, empty and blank checks, byte-size formatting, number
 * parsing that returns 0 on failure, and whitespace stripping. The methods are independent and
 * share only the Random and the alphabet used by randomString.
 */
package cn.mibetia.superh5sdk.utils;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Detail: 字符串操作工具包
 */
public final class StringUtils {
	private static Random random = new Random();
	
	/**
	 * The digits appear twice in these 72 characters, so each digit is drawn with probability 2/72
	 * and each letter with 1/72.
	 */
	private static char[] alphabet = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	
	/**
	 * 随机产生数字与字母
	 * @param len 生成的字符串长度
	 * @return 长度小于1时返回null
	 */
	public static String randomString(int len) {
		if(len < 1) {
			return null;
		}
		
		char[] buff = new char[len];
		 
		for(int i = 0 ; i < buff.length ; i++){
			
			buff[i] = alphabet[random.nextInt(alphabet.length)];
		}
		return new String(buff);
	}
	
	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String s) {
		return null == s || 0 == s.length() || "".equals(s);
	}
	
	/**
	 * 判断一个字符串是否为空或全为空格
	 * 
	 * @param str 指定的字符串
	 * @return true:字符串为空或全为空格;false:不为空
	 */
	public static boolean isBlank(String str) {
		return (str == null || str.trim().length() == 0);
	}
	
	/**
	 * 转换空间大小
	 * 
	 * @param size 原始空间大小
	 * @return 转换后空间大小
	 */
	public static String convertSpace(long size) {
		if (size < 1024 * 1024) {
			// Sizes under 1 MiB are shown in K with one decimal: 1536 gives round(1.5*10)/10 =
			// 1.5, so "1.5K"; 3145728 gives "3.0M". Sizes of a GiB or more are still shown in M.
			return String.valueOf(Math.round((size / 1024.0f) * 10) / 10f) + "K";
		} else {
			return String.valueOf(Math.round((size / 1024.0f / 1024.0f) * 10) / 10f) + "M";
		}
	}
	
	/**
	 * 将字符串转为长整型，失败时返回0
	 */
	public static long parseLong(String string) {
		long result = 0;
		try {
			// A null string also throws NumberFormatException here, so null, bad input and a real
			// "0" all return 0.
			result = Long.parseLong(string);
		} catch (NumberFormatException e) {

		}
		return result;
	}
	
	/**
	 * 将字符串转为整型，失败时返回0
	 */
	public static int parseInt(String string) {
		int result = 0;
		try {
			result = Integer.parseInt(string);
		} catch (NumberFormatException e) {

		}
		return result;
	}
	
	/**
	 * 获取随机的字符
	 */
	public static String getRandomChar() {
		int intIndex = 0;
		char charLetter = ' ';
		// This rounds to 0 or 1 with roughly equal odds, choosing between a digit and a lowercase
		// letter.
		intIndex = (int) Math.round(Math.random() * 1);
		if (intIndex != 0) {
			// 产生数字
			intIndex = (int) Math.round(Math.random() * 9);
			charLetter = (char) (intIndex + '0');
		} else {
			// 产生字母
			intIndex = (int) Math.round(Math.random() * 25 + 97);
			charLetter = (char) intIndex;
		}
		return String.valueOf(charLetter);
	}
	
	/**
	 * 去除所有空格，null时返回空字符串
	 */
	public static String removeWhitespace(String str) {
		String dest = "";
		if (str != null) {
			// The \s* alternative already matches tabs, carriage returns and newlines, and the
			// empty matches it allows replace with nothing, so every whitespace character is
			// removed.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}
}
