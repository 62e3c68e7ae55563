/*
 * Hashes the text's UTF-8 bytes with MD5 and hex-encodes the 16-byte digest into 32 lowercase
 * characters.
 */
package com.android.common.utils.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MyMd5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MyMd5() {
    }

    /**
     * UTF-8 字符串的 MD5，32 位小写十六进制；text 为 null 时返回 null
     */
    public static String MD5(String text) {
        if (text == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Java bytes are signed, so the mask is needed: 0xA7 (-89) >> 4 is -6, and & 0x0F
                // gives 10, 'a'. The low nibble is 7, '7'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (Exception e) {
            return null;
        }
    }
}
