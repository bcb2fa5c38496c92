package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pax.api.PiccException;

import org.junit.After;
import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import app.message.DataBlock;
import app.message.KeyDataBlock;
import pax.util.OsPaxApi;

/** The PAX contactless reader: detect, M1 blocks and APDUs over the OsPaxApi stand-in. */
public class PiccManagerTest {
    private final byte[] uid = {0x11, 0x22, 0x33, 0x44};

    @After
    public void tearDown() throws Exception {
        OsPaxApi.present(null);
        PiccManager.getInstance().close();
        PiccManager.getInstance().finalize();
    }

    private interface Call { void run() throws PiccException; }

    private static PiccException thrown(Call call) {
        try {
            call.run();
        } catch (PiccException e) {
            return e;
        }
        throw new AssertionError("no PiccException");
    }

    @Test
    public void detectsACardThenReadsWritesAndCountsM1Blocks() throws Exception {
        PiccManager picc = PiccManager.getInstance();
        picc.open();
        assertNull(picc.detect((byte) 0));
        OsPaxApi.present(new OsPaxApi.Card(uid));
        PiccDetectResult found = picc.detect((byte) 0);
        assertArrayEquals(uid, found.uid);
        assertEquals('M', found.cardType);
        assertEquals(0x08, found.sak);

        byte[] key = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        assertEquals(4, thrown(() -> picc.m1Authority((byte) 'A', (byte) 5, new byte[6], uid)).exceptionCode);
        assertEquals(3, thrown(() -> picc.m1ReadBlock((byte) 5)).exceptionCode);
        picc.m1Authority((byte) 'A', (byte) 5, key, uid);
        byte[] value = new byte[16];
        ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).putInt(100);
        picc.m1WriteBlock((byte) 5, value);
        picc.m1Operate((byte) '-', (byte) 5, new byte[]{30, 0, 0, 0}, (byte) 6);
        assertEquals(70, ByteBuffer.wrap(picc.m1ReadBlock((byte) 6)).order(ByteOrder.LITTLE_ENDIAN).getInt());
        assertEquals(100, ByteBuffer.wrap(picc.m1ReadBlock((byte) 5)).order(ByteOrder.LITTLE_ENDIAN).getInt());
        assertEquals(6, thrown(() -> picc.remove((byte) 1, (byte) 0)).exceptionCode);
    }

    @Test
    public void exchangesApdusRawAndThroughIsoBlocks() throws Exception {
        PiccManager picc = PiccManager.getInstance();
        picc.open();
        OsPaxApi.Card card = new OsPaxApi.Card(uid);
        card.apdus.put("00A404000E315041592E5359532E4444463031", new byte[]{0x6F, 0x01, 0x00, (byte) 0x90, 0x00});
        OsPaxApi.present(card);
        byte[] select = {0x00, (byte) 0xA4, 0x04, 0x00, 0x0E, '1', 'P', 'A', 'Y', '.', 'S', 'Y', 'S', '.', 'D', 'D', 'F', '0', '1'};
        assertEquals("Card is not activated.", thrown(() -> picc.transceive(select, 64)).getMessage());
        picc.detect((byte) 0);
        assertArrayEquals(new byte[]{0x6F, 0x01, 0x00, (byte) 0x90, 0x00}, picc.transceive(select, 64));
        assertEquals("Parameter error.", thrown(() -> picc.transceive(select, 2)).getMessage());

        DataBlock resp = picc.isoCommand((byte) 0, new KeyDataBlock(Arrays.copyOf(select, 4), Arrays.copyOfRange(select, 5, 19), (short) 14, (short) 0));
        assertEquals(3, resp.length);
        assertArrayEquals(new byte[]{0x6F, 0x01, 0x00}, Arrays.copyOf(resp.data, 3));
        assertEquals((byte) 0x90, resp.flagA);
        assertEquals(98, thrown(() -> picc.isoCommand((byte) 0, null)).exceptionCode);
        assertEquals(98, thrown(() -> picc.setup((byte) 'w', null)).exceptionCode);
        picc.close();
        assertEquals("Module not opened.", thrown(() -> picc.transceive(select, 64)).getMessage());
    }
}
