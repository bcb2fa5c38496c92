package crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.reader.codec.CipherUtil;
import app.reader.codec.HexUtil2;

/**
 * Encrypts the reports and log uploads sent to the auth host: the account's hex key through
 * {@link CipherUtil}, the result in Base64.
 */
public class CryptoUtil {
    public static String encrypt(String text, String hexKey) {
        byte[] data = new CipherUtil().encrypt(text.getBytes(StandardCharsets.UTF_8), HexUtil2.parseHex(hexKey));
        return Base64.getEncoder().encodeToString(data);
    }

    public static String decrypt(String base64, String hexKey) {
        byte[] data = new CipherUtil().decrypt(Base64.getDecoder().decode(base64), HexUtil2.parseHex(hexKey));
        return new String(data, StandardCharsets.UTF_8);
    }
}
