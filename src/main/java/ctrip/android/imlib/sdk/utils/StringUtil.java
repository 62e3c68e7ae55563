/*
 * Null-tolerant string helpers. They cover emptiness checks, number parsing with fallback values,
 * case-insensitive comparison, masking an ID with asterisks, and a URL-shape test.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    private static final String EMPTY = "";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyInNull(String str) {
        // The literal text "null", as produced by concatenating a null reference, also counts as
        // empty.
        return isEmpty(str) || str.equals(EMPTY) || str.equals("null");
    }

    /**
     * Any parse failure, including null, "12a" or a number beyond int range, yields defaultValue.
     */
    public static int toInt(String s, int defaultValue) {
        int result = defaultValue;
        try {
            result = Integer.parseInt(s);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Failure yields -1, so a caller cannot tell a failed parse from the input "-1".
     */
    public static long toLong(String s) {
        long result = -1L;
        try {
            result = Long.parseLong(s);
        } catch (Exception ignored) {
        }
        return result;
    }

    public static boolean equalsIgnoreCase(String s1, String s2) {
        if (s1 == null) {
            return s2 == null;
        }
        return s1.equalsIgnoreCase(s2);
    }

    /**
     * A third of the characters, rounded down, stays visible at the front, followed by one more
     * than that many asterisks, then the rest. For example, "abcdefg" (7) gives showNum 2 and
     * replaceNum 3, producing "ab***fg". "abc" gives "a**". One character is returned as is, two
     * give the first plus "*", and null or empty is returned unchanged.
     */
    public static String encryptUID(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            if (uid.length() == 1) {
                return uid;
            }
            if (uid.length() == 2) {
                return String.valueOf(uid.charAt(0)) + "*";
            }
            int showNum = uid.length() / 3;
            StringBuilder builder = new StringBuilder();
            builder.append(uid.subSequence(0, showNum));
            int replaceNum = Math.min(showNum + 1, uid.length() - showNum);
            for (int index = 0; index < replaceNum; index++) {
                builder.append('*');
            }
            // Happens for three-character input, where the mask reaches the end and there is no
            // tail to append.
            if (showNum + replaceNum == uid.length()) {
                return builder.toString();
            }
            builder.append(uid.subSequence(showNum + replaceNum, uid.length()));
            return builder.toString();
        }
        return uid;
    }

    public static boolean isUrl(String url) {
        if (isEmpty(url)) {
            return false;
        }

        String regex = "^((https|http)?:\\/\\/)[^\\s]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }

    public static String toLowerCase(String s) {
        return s.toLowerCase(Locale.getDefault());
    }
}
