// Stand-in for the analytics SDK's byte helper (com.ctrip.ubt.mobile.util.NumberUtil).
package com.ctrip.ubt.mobile.util;

public class NumberUtil {
    /** The big-endian int in bytes[offset..offset+3]. */
    public static int decodeIntBigEndian(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }
}
