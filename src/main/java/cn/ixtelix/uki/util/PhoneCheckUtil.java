/*
 * Accepts only strings of exactly eleven digits that begin with 1 and a second digit from 3 to 9,
 * and returns false for null.
 */
package cn.ixtelix.uki.util;

import java.util.regex.Pattern;

/**
 * 手机号格式校验
 */
public class PhoneCheckUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
