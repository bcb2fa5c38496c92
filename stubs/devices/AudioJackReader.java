// Stand-in for the audio-jack card reader device (app.audio / app.device3). It hears what the phone
// plays (the power tone and Manchester-coded command frames) and answers through the microphone line
// with frames in the reader's line code: a preamble of 11-sample half-waves, then per bit one full
// cycle, 22 samples for 0 and 16 for 1; bytes go most significant bit first with an even-parity bit.
// Tests join it to Robolectric's AudioTrack and AudioRecord shadows.
package devices;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class AudioJackReader {
    public static final short AMPLITUDE = 8000;
    public final byte[] firmware;
    /** Command payloads heard, in order; a multi-block command is joined into one. */
    public final List<byte[]> commands = new ArrayList<>();
    private final ArrayDeque<Short> line = new ArrayDeque<>();
    private final java.io.ByteArrayOutputStream blocks = new java.io.ByteArrayOutputStream();
    private boolean powered;

    public AudioJackReader(String firmware) {
        this.firmware = firmware.getBytes();
    }

    /** 0xA5, mode | length high nibble, length low byte, payload, XOR of bytes 1.., 0x5A. */
    public static byte[] frame(int mode, byte[] payload) {
        byte[] f = new byte[payload.length + 5];
        f[0] = (byte) 0xA5;
        f[1] = (byte) ((mode & 0xF0) | ((payload.length >> 8) & 15));
        f[2] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 3, payload.length);
        for (int i = 1; i < payload.length + 3; i++) f[payload.length + 3] ^= f[i];
        f[payload.length + 4] = 0x5A;
        return f;
    }

    /** The samples the reader sends for one frame, with silence before and after. */
    public static short[] waveform(byte[] frame) {
        List<Integer> halves = new ArrayList<>();
        for (int i = 0; i < 120; i++) halves.add(11);
        for (byte b : frame) {
            int ones = 0;
            for (int mask = 128; mask > 0; mask >>= 1) {
                boolean one = (b & mask) != 0;
                ones += one ? 1 : 0;
                halves.add(one ? 8 : 11);
                halves.add(one ? 8 : 11);
            }
            halves.add(ones % 2 == 1 ? 8 : 11);
            halves.add(ones % 2 == 1 ? 8 : 11);
        }
        for (int i = 0; i < 10; i++) halves.add(11);
        int total = 400 + 1200;
        for (int h : halves) total += h;
        short[] pcm = new short[total];
        int at = 400;
        short level = AMPLITUDE;
        for (int h : halves) {
            for (int i = 0; i < h; i++) pcm[at++] = level;
            level = (short) -level;
        }
        return pcm;
    }

    /** A card is swiped: its track data goes out as a frame of mode 0x60. */
    public synchronized void swipe(byte[] trackData) {
        send(frame(0x60, trackData));
    }

    private synchronized void send(byte[] frame) {
        for (short s : waveform(frame)) line.add(s);
    }

    /** Audio the phone played (16-bit little-endian mono). */
    public synchronized void onPlayed(byte[] pcmBytes) {
        short[] pcm = new short[pcmBytes.length / 2];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (short) ((pcmBytes[2 * i] & 0xFF) | (pcmBytes[2 * i + 1] << 8));
        byte[] cmd = manchester(pcm);
        if (cmd == null) {
            // the power tone: the first one powers the reader up, and it announces its firmware
            if (!powered && pcm.length > 0) {
                powered = true;
                send(frame(0x60, firmware));
            }
            return;
        }
        int len = (cmd[1] & 15) << 8 | (cmd[2] & 0xFF);
        byte check = 0;
        for (int i = 1; i < len + 3; i++) check ^= cmd[i];
        if (cmd[0] != (byte) 0xA5 || cmd.length < len + 5 || cmd[len + 3] != check || cmd[len + 4] != 0x5A) {
            return;
        }
        // payload is 0x11 then the data block
        blocks.write(cmd, 4, len - 1);
        if ((cmd[1] & 0x80) != 0) {
            send(frame(0x60, new byte[] {0, (byte) blocks.size()}));
            return;
        }
        byte[] data = blocks.toByteArray();
        blocks.reset();
        commands.add(data);
        byte[] answer = new byte[data.length + 1];
        System.arraycopy(data, 0, answer, 1, data.length);
        send(frame(0x60, answer));
    }

    /** Decodes 4-sample half-bits, high-low = 1 and low-high = 0; null if the audio is not such a frame. */
    private static byte[] manchester(short[] pcm) {
        if (pcm.length == 0 || pcm.length % 64 != 0) return null;
        byte[] out = new byte[pcm.length / 64];
        for (int bit = 0; bit < out.length * 8; bit++) {
            int first = 0, second = 0;
            for (int i = 0; i < 4; i++) {
                first += pcm[bit * 8 + i];
                second += pcm[bit * 8 + 4 + i];
            }
            if (first > 0 && second < 0) out[bit / 8] |= (byte) (0x80 >> (bit % 8));
            else if (!(first < 0 && second > 0)) return null;
        }
        return out;
    }

    /** What the microphone line carries, in real time: queued frames, else silence. */
    public int read(short[] buf, int off, int len) {
        synchronized (this) {
            for (int i = 0; i < len; i++) {
                Short s = line.poll();
                buf[off + i] = s == null ? 0 : s;
            }
        }
        try {
            Thread.sleep(Math.max(1, len * 1000L / 44100));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return len;
    }
}
