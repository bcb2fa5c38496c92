package app.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import devices.AudioJackReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaveDecoderTest {
    private static DecodeResult decode(byte[] frame) {
        short[] pcm = AudioJackReader.waveform(frame);
        SyncResult sync = WaveDecoder.findSync(pcm, 0, pcm.length);
        assertEquals(1, sync.clock);
        assertEquals(pcm.length, WaveDecoder.checkSignalEnd(pcm, 0, pcm.length));
        return WaveDecoder.decode(sync.clock, pcm, pcm.length);
    }

    @Test
    public void validFrameDecodesAndBadChecksumOrTrailerIsRejected() {
        byte[] frame = AudioJackReader.frame(0x60, new byte[] {1, 2, 3});
        DecodeResult ok = decode(frame);
        assertEquals(0, ok.getErrorCode());
        assertArrayEquals(new byte[] {1, 2, 3}, ok.getPayload());

        byte[] badSum = frame.clone();
        badSum[6] ^= 0x10;
        assertEquals(-3, decode(badSum).getErrorCode());
        byte[] badEnd = frame.clone();
        badEnd[7] = 0x5B;
        assertEquals(-5, decode(badEnd).getErrorCode());
    }
}
