// Stand-in for the maker's encryption helper (ctrip.foundation.util.EncryptUtil): AES-GCM with a random key
// made once per install and kept in the app's private preferences; the result is Base64(iv + ciphertext).
package ctrip.foundation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ctrip.foundation.FoundationContextHolder;

public class EncryptUtil {
    private static final String SP = "ctrip_encrypt_util";
    private static byte[] key;

    private static synchronized byte[] key() {
        if (key != null) return key;
        Context c = FoundationContextHolder.getContext();
        SharedPreferences sp = c == null ? null : c.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String stored = sp == null ? null : sp.getString("key", null);
        if (stored != null) {
            key = Base64.decode(stored, Base64.NO_WRAP);
        } else {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
            if (sp != null) sp.edit().putString("key", Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        }
        return key;
    }

    /** Encrypted form of the text, or null when text is null or encryption fails. */
    public static String encrypt(String text) {
        if (text == null) return null;
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, iv));
            byte[] enc = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + enc.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(enc, 0, out, iv.length, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Plain text of a value made by encrypt, or null when it cannot be decrypted. */
    public static String decrypt(String value) {
        if (value == null) return null;
        try {
            byte[] all = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, all, 0, 12));
            return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
