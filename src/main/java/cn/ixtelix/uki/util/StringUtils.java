package cn.ixtelix.uki.util;

import android.text.TextUtils;

public class StringUtils {
    /**
     * 判断指定字符串非空. 该方法是 !TextUtils.isEmpty(..)方法的短方法.
     *
     * @param input 输入字符串
     *
     * @return {@code true} 如果字符串不为null并且去除首尾空白后长度大于0
     */
    public static boolean isNotEmpty(CharSequence input) {
        // Whitespace-only text counts as empty. The trim check is only reached when input is
        // non-null.
        return !TextUtils.isEmpty( input ) && !TextUtils.isEmpty(input.toString().trim());
    }

    /**
     * 判断指定字符串是否为空. 如果传入字符串是 null 或者去除首尾空白后长度为0 则返回 true.
     * <p/>
     * 该方法是 TextUtils.isEmpty(..)方法的短方法.
     *
     * @param input 输入字符串
     *
     * @return {@code true} 如果字符串为null或者去除首尾空白后长度为0
     */
    public static boolean isEmpty(CharSequence input) {
        return TextUtils.isEmpty( input ) || TextUtils.isEmpty(input.toString().trim());
    }

    public static boolean equals(String oneStr, String otherStr) {
        // Two empty or blank strings never compare equal here, unlike String.equals.
        return StringUtils.isNotEmpty(oneStr) && StringUtils.isNotEmpty(otherStr) && oneStr.equals(otherStr);
    }
}
