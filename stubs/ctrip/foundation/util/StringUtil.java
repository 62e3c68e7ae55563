// Stand-in for the maker's foundation string helper (ctrip.foundation.util.StringUtil): the checks the app calls.
package ctrip.foundation.util;

public class StringUtil {
    /** True when any of the given strings is null, empty or only blanks. */
    public static boolean emptyOrNull(String... values) {
        if (values == null || values.length == 0) {
            return true;
        }
        for (String v : values) {
            if (v == null || v.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
