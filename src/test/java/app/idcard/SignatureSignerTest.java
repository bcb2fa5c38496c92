package app.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.HexCodec;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;

public class SignatureSignerTest {
    @Test
    public void signsGbkContentWithMd5WithRsaAndRefusesABadKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String signed = new SignatureSigner().sign(HexCodec.toHex(pair.getPrivate().getEncoded()), "张三|110101199001011234");

        assertTrue(signed.startsWith("0101"));
        Signature verifier = Signature.getInstance("MD5withRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update("张三|110101199001011234".getBytes("GBK"));
        assertTrue(verifier.verify(HexCodec.hexToBytes(signed.substring(4))));
        assertEquals("签名失败", new SignatureSigner().sign("00ff", "x"));
    }
}
