package app.idcard2;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class FrameTest {
    @Test
    public void framesTypeAndDataWithLengthAndXorCheck() {
        byte[] frame = new Frame((byte) 0x04, (byte) 0x01, (byte) 0x30).toBytes();
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, 0x69,
                0x00, 0x03, 0x04, 0x01, 0x30, 0x00 ^ 0x03 ^ 0x04 ^ 0x01 ^ 0x30}, frame);
    }
}
