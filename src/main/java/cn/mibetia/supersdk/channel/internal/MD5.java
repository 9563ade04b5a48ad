/*
 * Hashes a string with MessageDigest MD5 and returns the 32-character lowercase hex digest, or an
 * empty string when the algorithm is unavailable.
 */
package cn.mibetia.supersdk.channel.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	public String str;

	public static String toMD5(String input) {
		String value = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII text can hash differently
			// where that charset differs.
			md.update(input.getBytes());
			byte[] r = md.digest();
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < r.length; i++) {
				// Java bytes are signed: -1 becomes 255 and prints "ff", and 10 prints as "0a"
				// thanks to the leading zero.
				int tmp = r[i];
				if (tmp < 0)
					tmp += 256;
				if (tmp < 16)
					// 如果是小于0x10的数，则需要在前面补0
					sb.append("0");
				sb.append(Integer.toHexString(tmp));
			}
			value = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Prints the digest of a sample string joined with a key string.
	 */
	public static void main(String[] args) {
		String a = "test|sffd|sfsdf|11654646|";
		String b = "YOUR_LOGIN_KEY";
		System.out.println(MD5.toMD5(a + b));
	}

}
