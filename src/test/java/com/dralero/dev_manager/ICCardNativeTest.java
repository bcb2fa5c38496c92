package com.dralero.dev_manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** The IC-card client over its native library, which a test shadow stands in for. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ICCardNativeTest.Library.class, ICCardNativeTest.Reader.class}, instrumentedPackages = "com.dralero.dev_manager")
public class ICCardNativeTest {
    /** Stand-in for /data/ct/lib/libdm_dev_manager.so's loader: there is no device library in the JVM. */
    @Implements(NativeSupport.class)
    public static class Library {
        @Implementation protected static void __staticInitializer__() { }
        @Implementation protected static void loadLibrary(String libPath) { }
    }

    /**
     * Stand-in for libdm_ic_card_client.so: a reader with the card put in it (its ATR and APDU
     * answers). The *Extend calls answer later from a reader thread through postEventFromNative.
     */
    @Implements(ICCardNative.class)
    public static class Reader {
        static boolean opened;
        static byte[] atr;
        static final Map<String, byte[]> apdus = new HashMap<>();

        @Implementation protected static int devOpen() { opened = true; return 0; }
        @Implementation protected static int devClose() { opened = false; return 0; }
        @Implementation protected static byte[] detectCard() { return new byte[]{(byte) (opened ? 0 : 1), (byte) (atr != null ? 1 : 0)}; }

        static int post(Object weakThiz, byte[] data) {
            if (!opened || atr == null) return ICCardNative.RESULT_FAILED;
            new Thread(() -> ICCardNative.postEventFromNative(weakThiz, 0, 0, 0, data.length, data)).start();
            return ICCardNative.RESULT_OK;
        }

        @Implementation protected static int resetCardExtend(Object weakThiz) { return post(weakThiz, atr); }

        @Implementation protected static int operateCardExtend(Object weakThiz, byte[] apdu) {
            StringBuilder hex = new StringBuilder();
            for (byte b : apdu) hex.append(String.format("%02X", b));
            return post(weakThiz, apdus.getOrDefault(hex.toString(), new byte[]{0x6D, 0x00}));
        }
    }

    @After
    public void tearDown() {
        Reader.opened = false;
        Reader.atr = null;
        Reader.apdus.clear();
    }

    @Test
    public void detectsResetsAndExchangesApdusWithTheInsertedCard() throws Exception {
        Reader.atr = new byte[]{0x3B, 0x6E, 0x00, 0x00};
        Reader.apdus.put("0084000008", new byte[]{1, 2, 3, 4, 5, 6, 7, 8, (byte) 0x90, 0x00});
        assertEquals(0, ICCardNative.getCardStatus());
        ICCardNative.devOpen();
        assertEquals(1, ICCardNative.getCardStatus());

        ICCardNative card = new ICCardNative();
        assertArrayEquals(Reader.atr, card.resetCardExtendWithWait());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, (byte) 0x90, 0x00}, card.operateCardExtendWithWait(new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x08}));
        assertArrayEquals(new byte[]{0x6D, 0x00}, card.operateCardExtendWithWait(new byte[]{0x00, 0x00, 0x00, 0x00}));
        ShadowLooper.idleMainLooper();
        assertEquals("msg: 0 , arg1: 0 ,arg2: 10", ShadowLog.getLogsForTag("handleMessage").get(1).msg);

        Reader.atr = null;
        assertNull(card.operateCardExtendWithWait(new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x08}));
        assertEquals(1, ICCardNative.commandSemaphore.availablePermits());
    }
}
