package app.message;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

public class ApduBlocksTest {

    /** The send block and receive block of an APDU exchange, as the contactless manager passes them. */
    @Test
    public void apduSendBlockIsLittleEndianAndFixedSizeAndReplyBlockReadsBack() {
        KeyDataBlock send = new KeyDataBlock();
        send.keyId = new byte[]{0x00, (byte) 0xA4};
        send.keyVersion = 0x0102;
        send.keyData = new byte[]{0x04, 0x00, 0x07};
        send.checksum = 0x0100;
        byte[] bytes = send.toBytes();
        assertEquals(520, bytes.length);
        assertArrayEquals(new byte[]{0x00, (byte) 0xA4, 0x00, 0x00, 0x02, 0x01, 0x04, 0x00, 0x07}, Arrays.copyOf(bytes, 9));
        assertArrayEquals(new byte[]{0x00, 0x01}, Arrays.copyOfRange(bytes, 518, 520));

        byte[] reply = new byte[516];
        reply[0] = 2;
        reply[2] = (byte) 0x90;
        reply[514] = (byte) 0x90;
        DataBlock received = new DataBlock();
        received.fromBytes(reply);
        assertEquals(2, received.length);
        assertEquals((byte) 0x90, received.data[0]);
        assertEquals((byte) 0x90, received.flagA);
    }
}
