package com.xiaomi.mimobile.business.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of device values for the web host, which holds the private half of PUBLIC_KEY.
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * The host's 1024-bit public key, X.509 DER in Base64.
     */
    static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDFYRDB0eqTzgJ4z20Y8R5bgHTAfFWV3aKs+G3xLt/KSuC4VAxijqhlIlyrpyFgwGCJXRvPukwfS7i1LzkNzzPYXZf4Xs3TCUvsOSJ1cJeXcwbe2Twjfk3KNG/XQXjSzDF+70RqjIp8uRV6F6PQ2KCDB2Nvt06ZGOK7xfKmMPgzpwIDAQAB";

    /**
     * RSA of the UTF-8 bytes of data under PUBLIC_KEY, as Base64 without line breaks; "" when it fails.
     */
    public static String encryptByPublicKey(String data) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
