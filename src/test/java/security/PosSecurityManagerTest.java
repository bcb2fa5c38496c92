package security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pos.sdk.security.PedKcvInfo;
import com.pos.sdk.utils.PosByteArray;
import com.pos.service.PlacedCard;
import com.pos.service.PosServices;
import com.pos.service.SecurityServiceStandIn;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pos.security.SecurityEventListener;

@RunWith(RobolectricTestRunner.class)
public class PosSecurityManagerTest {
    static final byte[] MASTER = PlacedCard.hex("0123456789ABCDEFFEDCBA9876543210");
    static final byte[] PIN_KEY = PlacedCard.hex("1111111111111111");
    static final byte[] MAC_KEY = PlacedCard.hex("0123456789ABCDEF");

    @Before
    public void install() {
        PosServices.install();
    }

    static byte[] des(String transformation, int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        byte[] k = key.length == 16 ? Arrays.copyOf(key, 24) : key;
        if (key.length == 16) {
            System.arraycopy(key, 0, k, 16, 8);
        }
        String algorithm = k.length == 8 ? "DES" : "DESede";
        if (transformation.contains("CBC")) {
            cipher.init(mode, new SecretKeySpec(k, algorithm), new IvParameterSpec(new byte[8]));
        } else {
            cipher.init(mode, new SecretKeySpec(k, algorithm));
        }
        return cipher.doFinal(data);
    }

    @Test
    public void loadsKeysThenGivesPinBlockAndMacThatCheck() throws Exception {
        PosSecurityManager ped = PosSecurityManager.getInstance();
        byte[] masterKcv = Arrays.copyOf(des("DESede/ECB/NoPadding", Cipher.ENCRYPT_MODE, MASTER, new byte[8]), 3);
        assertEquals(0, ped.loadKeyWithKcv(SecurityServiceStandIn.MASTER, 0, 1, MASTER, null, new PedKcvInfo(1, masterKcv)));
        byte[] wrapped = des("DESede/ECB/NoPadding", Cipher.ENCRYPT_MODE, MASTER, PIN_KEY);
        assertEquals(SecurityServiceStandIn.ERR_KCV, ped.loadKeyWithKcv(SecurityServiceStandIn.PIN, 1, 2, wrapped, null, new PedKcvInfo(1, new byte[3])));
        assertEquals(0, ped.loadKeyWithKcv(SecurityServiceStandIn.PIN, 1, 2, wrapped, null, null));
        PosByteArray kcv = new PosByteArray();
        assertEquals(0, ped.checkKcv(SecurityServiceStandIn.PIN, 2, null, kcv));
        assertArrayEquals(Arrays.copyOf(des("DES/ECB/NoPadding", Cipher.ENCRYPT_MODE, PIN_KEY, new byte[8]), 3), kcv.c);

        PosByteArray block = new PosByteArray();
        assertEquals(0, ped.processPinBlock(SecurityServiceStandIn.PIN, 2, "6225880123456789".getBytes(), 0, "1234".getBytes(), block, new PosByteArray()));
        assertEquals("04126C7FEDCBA987", PlacedCard.toHex(des("DES/ECB/NoPadding", Cipher.DECRYPT_MODE, PIN_KEY, block.c)));

        assertEquals(0, ped.loadKeyWithKcv(SecurityServiceStandIn.MAC, 0, 3, MAC_KEY, null, null));
        assertEquals(0, ped.selectKeySlot(SecurityServiceStandIn.MAC, 3));
        byte[] message = "Now is the time for all ".getBytes();
        PosByteArray mac = new PosByteArray();
        assertEquals(0, ped.calcMac(null, message, mac));
        byte[] cbc = des("DES/CBC/NoPadding", Cipher.ENCRYPT_MODE, MAC_KEY, message);
        assertArrayEquals(Arrays.copyOfRange(cbc, cbc.length - 8, cbc.length), mac.c);
        assertEquals(0, ped.verifyMac(null, message, mac.c));
        assertEquals(SecurityServiceStandIn.ERR_MAC, ped.verifyMac(null, "Now is the time for any ".getBytes(), mac.c));
    }

    @Test
    public void pinEntryOnTheKeypadReachesTheListener() throws Exception {
        PosSecurityManager ped = PosSecurityManager.getInstance();
        byte[][] result = new byte[1][];
        ped.registerListener((SecurityEventListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SecurityEventListener.class}, (proxy, method, args) -> {
            if (method.getName().equals("onPedPinBlockRet")) {
                result[0] = (byte[]) args[2];
            }
            return null;
        }));
        ped.loadKeyWithKcv(SecurityServiceStandIn.PIN, 0, 1, PIN_KEY, null, null);
        PosServices.security.keypad = "123456";
        assertEquals(SecurityServiceStandIn.ERR_PIN_LENGTH, ped.startPinInput(1, 0, 30, 0, "6225880123456789".getBytes(), "4"));
        assertEquals(0, ped.startPinInput(1, 0, 30, 0, "6225880123456789".getBytes(), "4,6"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("06126CD6EDCBA987", PlacedCard.toHex(des("DES/ECB/NoPadding", Cipher.DECRYPT_MODE, PIN_KEY, result[0])));
    }
}
