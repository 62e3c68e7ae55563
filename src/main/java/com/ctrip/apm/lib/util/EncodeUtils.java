package com.ctrip.apm.lib.util;

import android.util.Base64;

/**
 * Text encodings of binary data.
 */
public class EncodeUtils {

    /**
     * Base64 without line breaks; an empty string for null or empty input.
     */
    public static String encodeToString(byte[] input) {
        if (input == null || input.length == 0) {
            return "";
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
