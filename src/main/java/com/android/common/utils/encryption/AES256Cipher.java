/*
 * Encrypts a string and returns Base64 text. Null text returns null, and any failure from the
 * cipher propagates to the caller as an exception.
 */
package com.android.common.utils.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 加密：密钥取 UTF-8 字节补零（或截断）到 32 字节，AES/CBC/PKCS5Padding，IV 为 16 个 0，结果 Base64（不换行）
 */
public class AES256Cipher {

    private static final byte[] IV = new byte[16];

    private AES256Cipher() {
    }

    public static String AES_Encode(String text, String key) throws Exception {
        if (text == null) return null;
        byte[] keyBytes = new byte[32];
        byte[] raw = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        // The key is cut by bytes, not characters: a 40-byte key keeps its first 32 bytes, and a
        // multi-byte UTF-8 character can be split. A shorter key leaves the remaining bytes zero.
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, keyBytes.length));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(IV));
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
