package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Single-block DES (8-byte key) or triple DES (16- or 24-byte key), ECB, no padding. */
public class DesCipher {

    public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decrypt(byte[] key, byte[] data) throws Exception {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] run(int mode, byte[] key, byte[] data) throws Exception {
        String alg = key.length == 8 ? "DES" : "DESede";
        byte[] k = key;
        if (key.length == 16) {
            k = new byte[24];
            System.arraycopy(key, 0, k, 0, 16);
            System.arraycopy(key, 0, k, 16, 8);
        }
        Cipher cipher = Cipher.getInstance(alg + "/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(k, alg));
        return cipher.doFinal(data);
    }
}
