/*
 * Signs text with an RSA key loaded by PrivateKeyLoader.
 */
package app.idcard;

import app.util.HexCodec;

import java.security.PrivateKey;
import java.security.Signature;

public class SignatureSigner {
   /**
    * Signs the GBK bytes with MD5withRSA and returns 0101 followed by the hex signature; any
    * failure returns a fixed failure text instead of throwing.
    */
   public String sign(String privateKeyData, String content) {
      String result;
      try {
         PrivateKey privateKey = PrivateKeyLoader.loadPrivateKey(privateKeyData);
         Signature signature = Signature.getInstance("MD5withRSA");
         signature.initSign(privateKey);
         signature.update(content.getBytes("GBK"));
         result = "0101" + HexCodec.toHex(signature.sign());
      } catch (Exception e) {
         e.printStackTrace();
         result = "签名失败";
      }

      return result;
   }
}
