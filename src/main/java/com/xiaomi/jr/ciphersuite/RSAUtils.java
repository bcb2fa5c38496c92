package com.xiaomi.jr.ciphersuite;

import android.util.Base64;

import com.xiaomi.jr.common.utils.MifiLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
    private static final String ALGORITHM = "RSA/ECB/PKCS1Padding";

    /** the X.509 public key in Base64, or null when it can't be read */
    public static PublicKey getPublicKey(String base64) {
        try {
            byte[] der = Base64.decode(base64, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            MifiLog.e("RSAUtils", "bad public key", e);
            return null;
        }
    }

    /** Base64 of the text encrypted with the key, or null */
    public static String encrypt(PublicKey key, String text) {
        if (key == null || text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            MifiLog.e("RSAUtils", "encrypt failed", e);
            return null;
        }
    }
}
