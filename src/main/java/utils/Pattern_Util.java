/*
 * Checks whether a string looks like an email address or a mobile number, trimming it first and
 * returning false for null.
 */
package utils;

import java.util.regex.Pattern;

//邮箱和手机号的格式判断
public class Pattern_Util {
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	// Mainland mobile numbers: 11 digits starting with 13-19.
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	public static boolean isPhone(String s) {
		return s != null && PHONE.matcher(s.trim()).matches();
	}
}
