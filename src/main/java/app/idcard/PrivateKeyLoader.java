/*
 * Turns a hex-encoded PKCS#8 key into a private key through the KeyFactory for ALGORITHM;
 * SignatureSigner uses it for signing.
 */
package app.idcard;

import app.util.HexCodec;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public final class PrivateKeyLoader {
   public static String ALGORITHM = "RSA";

   public static PrivateKey loadPrivateKey(String keyData) throws Exception {
      PrivateKey privateKey;
      try {
         byte[] keyBytes = HexCodec.hexToBytes(keyData);
         PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
         // The cast requires ALGORITHM to produce RSA keys. Each of the three failures below is
         // rethrown as a plain Exception with its own message and without the original cause.
         privateKey = (RSAPrivateKey)KeyFactory.getInstance(ALGORITHM).generatePrivate(spec);
      } catch (NoSuchAlgorithmException e) {
         throw new Exception("无此算法");
      } catch (InvalidKeySpecException e) {
         throw new Exception("私钥非法");
      } catch (NullPointerException e) {
         throw new Exception("私钥数据为空");
      }

      return privateKey;
   }
}
