package pin2;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KSNKeyType;
import com.newland.mtype.module.common.pin.KSNLoadResultCode;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import keydata.KeyDataSource;
import org.junit.Test;
import pin.api.PinEntryResult;
import terminal.TerminalSets;
import terminal.TerminalStandIn;
import util.ByteUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class PinModuleTest extends TerminalSets {
    static final byte[] MAIN = ByteUtils.hexToBytes("11111111111111112222222222222222");
    static final byte[] PIN_KEY = ByteUtils.hexToBytes("0123456789ABCDEFFEDCBA9876543210");
    static final byte[] MAC_KEY = ByteUtils.hexToBytes("89ABCDEF0123456776543210FEDCBA98");
    static final String PAN = "6225880112345678";

    static byte[] crypt(String alg, int mode, byte[] key, byte[] data, byte[] iv) throws Exception {
        Cipher c = Cipher.getInstance(alg);
        byte[] k = key.length == 16 ? Arrays.copyOf(key, 24) : key;
        if (key.length == 16) {
            System.arraycopy(key, 0, k, 16, 8);
        }
        SecretKeySpec spec = new SecretKeySpec(k, key.length == 8 ? "DES" : "DESede");
        if (iv == null) c.init(mode, spec); else c.init(mode, spec, new IvParameterSpec(iv));
        return c.doFinal(data);
    }

    @Test
    public void loadKeysThenPinBlockMacAndDataCheckAgainstTheKeys() throws Exception {
        TerminalStandIn terminal = new TerminalStandIn().start();
        PinModuleImpl2 pin = (PinModuleImpl2) printer(terminal).getModuleByType(ModuleType.COMMON_PININPUT);
        byte[] mainKcv = crypt("DESede/ECB/NoPadding", Cipher.ENCRYPT_MODE, MAIN, new byte[8], null);
        assertArrayEquals(Arrays.copyOf(mainKcv, 6), pin.loadMainKey(KekUsingType.MAIN_KEY, 1, MAIN, Arrays.copyOf(mainKcv, 4), 16));
        try {
            pin.loadMainKey(KekUsingType.MAIN_KEY, 2, MAIN, new byte[4], 16);
            fail();
        } catch (DeviceRTException e) {
            assertEquals(-103, e.getCode());
        }
        for (Object[] wk : new Object[][]{{WorkingKeyType.PININPUT, PIN_KEY}, {WorkingKeyType.MAC, MAC_KEY}, {WorkingKeyType.DATAENCRYPT, PIN_KEY}}) {
            byte[] key = (byte[]) wk[1];
            byte[] kcv = crypt("DESede/ECB/NoPadding", Cipher.ENCRYPT_MODE, key, new byte[8], null);
            pin.loadWorkingKey((WorkingKeyType) wk[0], 1, 1, crypt("DESede/ECB/NoPadding", Cipher.ENCRYPT_MODE, MAIN, key, null), Arrays.copyOf(kcv, 4));
        }

        for (char c : "123456\r".toCharArray()) {
            terminal.keyPresses.add((int) c);
        }
        PinEntryResult entered = pin.pinEntry(new KeyDataSource(1), KeyManageType.MKSK, AccountInputType.USE_ACCOUNT, PAN, 12, null, true, "请输入密码", 5, TimeUnit.SECONDS);
        assertEquals(6, entered.getInputLen());
        byte[] block = crypt("DESede/ECB/NoPadding", Cipher.DECRYPT_MODE, PIN_KEY, entered.getEncrypPin(), null);
        assertEquals("06123456FFFFFFFF", ByteUtils.bytesToHex(xor(block, ByteUtils.hexToBytes("0000" + PAN.substring(3, 15)))));
        terminal.keyPresses.add(0x1B);
        assertNull(pin.pinEntry(new KeyDataSource(1), KeyManageType.MKSK, AccountInputType.USE_ACCOUNT, PAN, 12, null, true, "", 5, TimeUnit.SECONDS));

        byte[] data = "0200 622588 000000010000".getBytes();
        byte[] padded = Arrays.copyOf(data, 24);
        byte[] chain = crypt("DES/CBC/NoPadding", Cipher.ENCRYPT_MODE, Arrays.copyOf(MAC_KEY, 8), padded, new byte[8]);
        byte[] x919 = crypt("DES/ECB/NoPadding", Cipher.ENCRYPT_MODE, Arrays.copyOf(MAC_KEY, 8),
                crypt("DES/ECB/NoPadding", Cipher.DECRYPT_MODE, Arrays.copyOfRange(MAC_KEY, 8, 16), Arrays.copyOfRange(chain, 16, 24), null), null);
        assertArrayEquals(x919, pin.calcMac(MacAlgorithm.X919, KeyManageType.MKSK, new KeyDataSource(1), data).getMac());

        byte[] plain = "card data 16byte".getBytes();
        assertArrayEquals(crypt("DESede/ECB/NoPadding", Cipher.ENCRYPT_MODE, PIN_KEY, plain, null),
                pin.encrypt(new KeyDataSource(1), EncryptType.ECB_ENCRYPT, plain, null));
        byte[] iv = ByteUtils.hexToBytes("0102030405060708");
        byte[] cbc = crypt("DESede/CBC/NoPadding", Cipher.ENCRYPT_MODE, PIN_KEY, plain, iv);
        assertArrayEquals(plain, pin.decrypt(new KeyDataSource(1), EncryptType.CBC_DECRYPT, cbc, iv));

        byte[] ipek = ByteUtils.hexToBytes("6AC292FAA1315B4D858AB3A3D7D5933A");
        byte[] ksn = ByteUtils.hexToBytes("FFFF9876543210E00000");
        assertEquals(KSNLoadResultCode.SUCCESS, pin.loadKsnKey(KSNKeyType.PIN_KEY_PLAIN, 2, ksn, ipek, 16, null).getResultCode());
        assertArrayEquals(ksn, terminal.ksn);
    }

    static byte[] xor(byte[] a, byte[] b) {
        byte[] out = a.clone();
        for (int i = 0; i < out.length; i++) {
            out[i] ^= b[i];
        }
        return out;
    }
}
