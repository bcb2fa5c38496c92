package com.xiaomi.jr.ciphersuite;

import android.util.Base64;

import com.xiaomi.jr.common.utils.MifiLog;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with keys handed around as text: a key is 32 letters and digits whose UTF-8 bytes are the
 * 256-bit AES key.
 */
public class AESUtils {
    private static final String DEFAULT_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate256AESKey() {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }

    /** null when encryption fails */
    public static byte[] encrypt(byte[] data, String key) {
        return encrypt(DEFAULT_ALGORITHM, data, key);
    }

    public static String encryptWithBase64(String data, String key) {
        return encryptWithBase64(DEFAULT_ALGORITHM, data, key);
    }

    public static String encryptWithBase64(String algorithm, String data, String key) {
        return data == null ? null : encryptWithBase64(algorithm, data.getBytes(StandardCharsets.UTF_8), key);
    }

    public static String encryptWithBase64(String algorithm, byte[] data, String key) {
        byte[] encrypted = encrypt(algorithm, data, key);
        return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    private static byte[] encrypt(String algorithm, byte[] data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            MifiLog.e("AESUtils", "encrypt failed", e);
            return null;
        }
    }
}
