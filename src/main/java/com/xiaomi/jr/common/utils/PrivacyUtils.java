/*
 * Builds an encrypted privacy payload: the allowed fields of a map become JSON, that JSON is
 * encrypted with an AES key, and the AES key itself is encrypted with an RSA public key. The same
 * AES key from generateAESKey has to feed both generateEnAESKey and generateEnPrivacyString for
 * the two outputs to belong together.
 */
package com.xiaomi.jr.common.utils;

import com.xiaomi.jr.ciphersuite.AESUtils;
import com.xiaomi.jr.ciphersuite.RSAUtils;

import java.util.Map;

import org.json.JSONObject;

public class PrivacyUtils {
    private static final String[] PRIVACY_FIELDS = new String[]{
        "country", "oaid", "androidId", "idfa", "idfv", "longitude", "latitude", "bssid", "ssid", "por"
    };

    public static String generateAESKey() {
        return AESUtils.generate256AESKey();
    }

    public static String generateEnAESKey(String RsaPublicKey, String aesKey) {
        return RSAUtils.encrypt(RSAUtils.getPublicKey(RsaPublicKey), aesKey);
    }

    /**
     * Keys outside PRIVACY_FIELDS are dropped, e.g. {oaid=a, userId=b} yields {"oaid":"a"}.
     */
    public static String generatePrivacyString(Map<String, String> data) throws Exception {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (isPrivacyField(key)) {
                json.put(key, value);
            }
        }
        return json.toString();
    }

    public static String generateEnPrivacyString(String aesKey, String privacyString) {
        return AESUtils.encryptWithBase64(aesKey, privacyString);
    }

    /**
     * Exact, case-sensitive match against the ten listed names; a null key returns false.
     */
    public static boolean isPrivacyField(String key) {
        for (String keyItem : PRIVACY_FIELDS) {
            if (keyItem.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
