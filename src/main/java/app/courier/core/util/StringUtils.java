package app.courier.core.util;

import java.util.regex.Pattern;

/**
 * Checks on text typed or scanned by the courier.
 */
public class StringUtils {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** An express number: 10 to 30 letters, digits or hyphens. */
    private static final Pattern EXPRESS_NO = Pattern.compile("^[A-Za-z0-9-]{10,30}$");
    /** A resident ID number: 15 digits, or 17 digits and a digit or X. */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Null-safe equality; two nulls are equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static boolean isMobileNo(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isExpressNo(String text) {
        return text != null && EXPRESS_NO.matcher(text).matches();
    }

    public static boolean isIdCard(String text) {
        return text != null && ID_CARD.matcher(text).matches();
    }

    public static boolean hasChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }
}
