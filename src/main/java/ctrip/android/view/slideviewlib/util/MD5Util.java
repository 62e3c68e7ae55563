/*
 * Builds the string to be signed from request parameters and hashes it with MD5 into lowercase
 * hex.
 */
package ctrip.android.view.slideviewlib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 签名用的 MD5
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5Util() {
    }

    /**
     * 按 map 的顺序拼成 "k1=v1&k2=v2"，null 值写成空串
     */
    public static String appendString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null map gives "", the same as an empty one.
        if (params == null) return "";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // '&' only goes between entries, and the order follows the map's iteration order. For
            // example {a=1, b=null} gives "a=1&b=", while the same pairs iterated in another order
            // give a different string and a different hash.
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    /**
     * UTF-8 字符串的 MD5，32 位小写十六进制
     */
    public static String getMD5(String text) throws NoSuchAlgorithmException {
        // A null text is hashed as the empty string. MD5 always yields 16 bytes, so the output is
        // 32 characters.
        byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // Java bytes are signed and the shift sign-extends, so the mask is needed. For byte
            // 0xAB (-85), -85 >> 4 is -6, and -6 & 0x0F is 10, giving 'a'; the low nibble 11 gives
            // 'b', so the pair is "ab".
            out[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[digest[i] & 0x0F];
        }
        return new String(out);
    }
}
