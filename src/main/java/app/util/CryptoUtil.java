package app.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES decryption (ECB, no padding) of hex data under a hex key of 16 or 24 bytes.
 */
public final class CryptoUtil {

    public static String decrypt(String dataHex, String keyHex) throws Exception {
        return run(Cipher.DECRYPT_MODE, dataHex, keyHex);
    }

    static String run(int mode, String dataHex, String keyHex) throws Exception {
        byte[] key = HexCodec.hexToBytes(keyHex);
        byte[] key24 = new byte[24];
        System.arraycopy(key, 0, key24, 0, 16);
        System.arraycopy(key, key.length == 24 ? 16 : 0, key24, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key24, "DESede"));
        return HexCodec.toHex(cipher.doFinal(HexCodec.hexToBytes(dataHex)));
    }
}
