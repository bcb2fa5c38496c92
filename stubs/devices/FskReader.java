// Stand-in for the second audio-jack card reader (com.symevan.SwipeHandler and its CommandSender). Powered by
// any tone the phone plays, it answers only on its own recording source and signal frequency, as a real reader
// answers only one jack wiring and clock. Both ways the line code is the cell code: each bit cell starts high and
// ends low, with one level change inside for a 0 and three for a 1; a frame is a preamble of 0 cells, a 1 cell and
// the bytes, most significant bit first. Commands come in at 1320 cells/s; replies go out with cells of
// 8 * 44100 / frequency samples. Tests join it to Robolectric's AudioTrack and AudioRecord shadows.
package devices;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class FskReader {
    public final int frequency;
    public final int source;
    public final String firmware;
    /** Commands heard, as hex text with spaces. */
    public final List<String> commands = new ArrayList<>();
    public String masterKey;
    public boolean cardPresent;
    /** The chip card in the IC slot (its AID, label, PAN and expiry YYMMDD), or no card when pan is null. */
    public String cardAid = "A000000333010101", cardLabel = "PBOC DEBIT", pan, expiry = "251231";
    /** GENERATE AC counter of the card. */
    public int atc;
    private final ArrayDeque<Short> line = new ArrayDeque<>();
    private volatile boolean powered;
    private long lastIdle;

    public FskReader(int frequency, int source, String firmware) {
        this.frequency = frequency;
        this.source = source;
        this.firmware = firmware;
    }

    /** A magnetic card is swiped: its track text goes out as a data reply ("d?" then the text). */
    public synchronized void swipe(String track) {
        byte[] text = track.getBytes();
        byte[] reply = new byte[text.length + 2];
        reply[0] = 0x64;
        reply[1] = 0x3f;
        System.arraycopy(text, 0, reply, 2, text.length);
        send(reply);
    }

    private synchronized void send(byte[] data) {
        int cell = Math.round(8f * 44100 / frequency);
        for (int i = 0; i < 24; i++) cell(cell, false);
        cell(cell, true);
        for (byte b : data) {
            for (int mask = 0x80; mask > 0; mask >>= 1) cell(cell, (b & mask) != 0);
        }
        for (int i = 0; i < cell * 3; i++) line.add((short) 0);
    }

    private void cell(int cell, boolean one) {
        int parts = one ? 4 : 2;
        for (int i = 0; i < cell; i++) line.add((i * parts / cell) % 2 == 0 ? (short) 12000 : (short) -12000);
    }

    /** Audio the phone played (16-bit little-endian mono) at the given sample rate. */
    public void onPlayed(byte[] pcmBytes, int sampleRate) {
        short[] pcm = new short[pcmBytes.length / 2];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (short) ((pcmBytes[2 * i] & 0xFF) | (pcmBytes[2 * i + 1] << 8));
        byte[] cmd = sampleRate == 44100 ? decode(pcm, sampleRate / 1320) : null;
        if (cmd == null) {
            for (short s : pcm) {
                if (s != 0) {
                    powered = true;
                    break;
                }
            }
            return;
        }
        if (powered) answer(cmd);
    }

    private synchronized void answer(byte[] cmd) {
        StringBuilder hex = new StringBuilder();
        for (byte b : cmd) hex.append(hex.length() == 0 ? "" : " ").append(String.format("%02x", b & 0xFF));
        commands.add(hex.toString());
        int op = cmd.length > 2 && cmd[1] == 0x07 ? cmd[2] & 0xFF : -1;
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        if (op == 0x0e) {
            // card present?
            byte[] r = cardPresent ? new byte[] {0x6f, 0x6b, 0x3f, 0, 0, 0} : new byte[] {0x32, 0x3f, 0, 0, 0};
            reply.write(r, 0, r.length);
        } else if (op == 0x01) {
            byte[] r = {0x6f, 0x6b, 0x3f, 0, 0, 0};
            reply.write(r, 0, r.length);
        } else if (op == 0x12) {
            reply.write(0);
            byte[] v = firmware.getBytes();
            reply.write(v, 0, v.length);
        } else if (op == 0x30) {
            byte[] r = hex(apdu(cmd));
            reply.write(r, 0, r.length);
        } else if (op == 0x31) {
            StringBuilder key = new StringBuilder();
            for (int i = 3; i < cmd.length; i++) key.append(String.format("%02x", cmd[i] & 0xFF));
            masterKey = key.toString();
            reply.write(0);
        } else {
            // any other command: accepted, its arguments echoed
            reply.write(0);
            if (cmd.length > 3) reply.write(cmd, 3, cmd.length - 3);
        }
        send(reply.toByteArray());
    }

    private static byte[] hex(String h) {
        byte[] out = new byte[h.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    private static String tlv(String tag, String value) {
        return tag + String.format("%02X", value.length() / 2) + value;
    }

    /** The chip card's answer (data and status word, hex) to the APDU after the 07 30 header. */
    private String apdu(byte[] cmd) {
        if (pan == null) return "6A82";
        StringBuilder a = new StringBuilder();
        for (int i = 3; i < cmd.length; i++) a.append(String.format("%02X", cmd[i] & 0xFF));
        String apdu = a.toString();
        String track2 = pan + "D" + expiry.substring(0, 4) + "2201";
        track2 += track2.length() % 2 == 0 ? "" : "F";
        if (apdu.startsWith("00A40400")) {
            String aid = apdu.substring(10, 10 + Integer.parseInt(apdu.substring(8, 10), 16) * 2);
            if (!aid.equals(cardAid)) return "6A82";
            StringBuilder label = new StringBuilder();
            for (byte b : cardLabel.getBytes()) label.append(String.format("%02X", b));
            return tlv("6F", tlv("84", aid) + tlv("A5", tlv("50", label.toString()))) + "9000";
        }
        if (apdu.startsWith("80A8")) return tlv("80", "5C00" + "08010100") + "9000";
        if (apdu.startsWith("00B2010C")) {
            return tlv("70", tlv("57", track2) + tlv("5A", pan + (pan.length() % 2 == 0 ? "" : "F")) + tlv("5F24", expiry) + tlv("5F34", "01")) + "9000";
        }
        if (apdu.startsWith("80AE")) {
            // an ARQC for the first request, then a TC when a TC is asked for, else an AAC
            int p1 = Integer.parseInt(apdu.substring(4, 6), 16) & 0xC0;
            String cid = p1 == 0x80 ? "80" : p1 == 0x40 ? "40" : "00";
            atc++;
            return tlv("77", tlv("9F27", cid) + tlv("9F36", String.format("%04X", atc)) + tlv("9F26", String.format("%016X", apdu.hashCode() & 0xFFFFFFFFL))) + "9000";
        }
        return "6D00";
    }

    /** The cell code of one command write, or null when the audio is not such a frame. */
    private static byte[] decode(short[] pcm, int cell) {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (short s : pcm) {
            min = Math.min(min, s);
            max = Math.max(max, s);
        }
        if (max - min < 16000) return null;
        int mid = (max + min) / 2;
        List<Integer> runs = new ArrayList<>();
        boolean high = pcm[0] > mid;
        int length = 0;
        for (short s : pcm) {
            if ((s > mid) == high) {
                length++;
            } else {
                runs.add(length);
                high = !high;
                length = 1;
            }
        }
        runs.add(length);
        StringBuilder bits = new StringBuilder();
        StringBuilder part = new StringBuilder();
        for (int run : runs) {
            if (Math.abs(run * 2 - cell) * 4 <= cell) part.append('H');
            else if (Math.abs(run * 4 - cell) * 3 <= cell) part.append('Q');
            else return null;
            if (part.toString().equals("HH")) {
                bits.append('0');
                part.setLength(0);
            } else if (part.toString().equals("QQQQ")) {
                bits.append('1');
                part.setLength(0);
            } else if (part.indexOf("H") >= 0 && part.indexOf("Q") >= 0) {
                return null;
            }
        }
        int start = bits.indexOf("1");
        if (start < 8) return null;
        int count = (bits.length() - start - 1) / 8;
        byte[] out = new byte[count];
        for (int i = 0; i < count * 8; i++) {
            if (bits.charAt(start + 1 + i) == '1') out[i / 8] |= (byte) (0x80 >> (i % 8));
        }
        return out;
    }

    /** What the given recording source hears, in real time: replies, an idle signal while powered, else silence. */
    public int read(int audioSource, short[] buf, int off, int len) {
        synchronized (this) {
            if (powered && line.isEmpty() && System.currentTimeMillis() - lastIdle > 300) {
                lastIdle = System.currentTimeMillis();
                int cell = Math.round(8f * 44100 / frequency);
                for (int i = 0; i < 24; i++) cell(cell, false);
                for (int i = 0; i < cell * 3; i++) line.add((short) 0);
            }
            for (int i = 0; i < len; i++) {
                Short s = line.poll();
                buf[off + i] = s == null || audioSource != source ? 0 : s;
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
