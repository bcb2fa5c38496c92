/*
 * Stand-in for the app's native crypto library (the JNI methods of EncryptionUtils, whose .so is
 * not part of the sources). It does the same kind of work with the JDK: RSA decryption of the
 * user data the identity server sends, with this install's key pair (the server stand-in encrypts
 * with publicKey()), and AES encryption of log text.
 */
package com.xiaomi.mimobile.baselib.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptionUtils {
    private static KeyPair keyPair;
    private static String aesKey;

    private EncryptionUtils() {
    }

    private static synchronized KeyPair keys() throws Exception {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        }
        return keyPair;
    }

    /** The public half of the key pair that decryptByRsaNative decrypts with. */
    public static PublicKey publicKey() throws Exception {
        return keys().getPublic();
    }

    /** Base64 RSA (PKCS#1) cipher text to plain text; "" when it does not decrypt. */
    public static String decryptByRsaNative(Context context, String data) {
        if (data == null || data.isEmpty()) return "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** A random key made once per process, for log encryption. */
    public static synchronized String getDefaultAesKeyNative() {
        if (aesKey == null) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            aesKey = Base64.getEncoder().encodeToString(key);
        }
        return aesKey;
    }

    /** AES-GCM of the text with a key derived from key: Base64 of IV + cipher text. */
    public static String encryptionByAesNative(String text, String key) {
        try {
            byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, 0, 16, "AES"), new GCMParameterSpec(128, iv));
            byte[] out = cipher.doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + out.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(out, 0, all, iv.length, out.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (Exception e) {
            return "";
        }
    }
}
