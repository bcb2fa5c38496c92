// Stand-in for the payment terminal (a device): it answers the SDK's command frames from the
// state it keeps (clock, battery, parameters, files, record store, firmware). Not the terminal's firmware.
package terminal;

import android.newland.NlManager;
import app.device.protocol.FrameCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Reads frames (STX, BCD length, command, 0x2F, serial, body, ETX, XOR) and answers each with
 * code "00" and the reply's fields, or with an error code. Fixed fields are read and written raw, the others
 * as a two-byte length and their bytes, as the SDK packs them.
 */
public class TerminalStandIn implements Runnable, NlManager.K21Processor {
    private static final Charset GBK = Charset.forName("GBK");

    public final InputStream in;
    public final OutputStream out;
    /** The streams the host side uses: what it reads is what this terminal writes. */
    public final InputStream hostIn;
    public final OutputStream hostOut;

    public long clockOffset;
    public byte[] battery = {0x00, 0x64};
    public int chargeStatus = 1;
    public int usbStatus;
    public final Map<Integer, byte[]> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<Integer, String> handles = new HashMap<>();
    public final Map<Integer, Integer> positions = new HashMap<>();
    public int nextHandle = 1;
    public byte[] firmware = new byte[0];
    public boolean firmwareComplete;
    public boolean corruptHashes;
    public boolean silent;
    public boolean shutdown;
    public boolean transactionHeld;
    /** The key code the terminal answers a driver's greeting with. */
    public int keyCode;
    /** What getK21Status reports: 0 ready, -1 connect error, -2 security attack. */
    public int k21Status;
    public final Map<String, Integer> commandCounts = new HashMap<>();
    /** The LCD: lines of text shown, what is written but held until a flush, shapes drawn, cursor. */
    public final java.util.List<String> screen = new java.util.ArrayList<>();
    public final java.util.List<String> held = new java.util.ArrayList<>();
    public boolean holdUntilFlush;
    public boolean backlight = true;
    public int cursorX, cursorY;
    public final java.util.List<String> menu = new java.util.ArrayList<>();
    /** The contactless card in the field, if any, and the reader's Mifare key store. */
    public volatile RfCard rfCard;
    public final Map<String, byte[]> rfKeys = new HashMap<>();
    public String rfKeySelected;
    public int rfAuthenticatedSector = -1;
    public boolean antenna = true;
    /** The magnetic card being swiped: tracks 1-3 (null where the card has none). */
    public volatile String[] swipe;
    /** Keys held in the terminal, clear, by index; a 16-byte key is double-length 3DES. */
    public final Map<Integer, byte[]> keys = new HashMap<>();
    /** Working keys by type (1 PIN, 2 MAC, 3 data) and index, as "type/index"; DUKPT keys and public keys by index. */
    public final Map<String, byte[]> workingKeys = new HashMap<>();
    public final Map<Integer, byte[]> dukptKeys = new HashMap<>();
    public final Map<Integer, byte[]> publicKeys = new HashMap<>();
    private final ByteArrayOutputStream macData = new ByteArrayOutputStream();
    /** The external PIN pad on the serial line: its serial settings, keys, and raw answers it will give. */
    public String serialConfig;
    public final Map<Integer, byte[]> padKeys = new HashMap<>();
    public final Map<String, byte[]> padWorkingKeys = new HashMap<>();
    public final LinkedBlockingQueue<byte[]> padResponses = new LinkedBlockingQueue<>();
    /** The printer: what it printed, its settings (density, font, font set, line spacing) and paper. */
    public final java.util.List<String> printed = new java.util.ArrayList<>();
    public final Map<String, String> printerSettings = new HashMap<>();
    public boolean paperOut;
    /** Indicator lights by mask bit (1 blue, 2 green, 4 yellow, 8 red, 16 card): on, off, flash or blinks. */
    public final Map<Integer, String> lights = new java.util.TreeMap<>();
    /**
     * The EMV kernel in the reader: AID and CA key configurations (TLV records), the chip card in
     * the slot, and the elements of the transaction under way.
     */
    public final java.util.List<Map<Integer, byte[]>> aids = new java.util.ArrayList<>();
    public final java.util.List<Map<Integer, byte[]>> caKeys = new java.util.ArrayList<>();
    public volatile EmvCard emvCard;
    public final Map<Integer, byte[]> emvData = new LinkedHashMap<>();
    public int lastEndStatus = -1;
    /** What the terminal says of itself, and the alias it is given. */
    public byte personalization = 0x03;
    public int capabilityFlags = 0xFE00;
    public byte[] deviceType = {0x00, 0x30};
    public byte[] csn = {0x12, 0x34, 0x56, 0x78};
    public String serial = "ME30-0001", firmwareVersion = "V1.1.10", alias;
    /** The DUKPT key serial number, counted up on each use. */
    public final byte[] ksn = {(byte) 0xFF, (byte) 0xFF, (byte) 0x98, 0x76, 0x54, 0x32, 0x10, (byte) 0xE0, 0x00, 0x00};
    /** Keys the user presses, in order; the terminal waits for one as long as the command's timeout. */
    public final LinkedBlockingQueue<Integer> keyPresses = new LinkedBlockingQueue<>();
    /** The record store: record files by name. */
    public final Map<String, RecordFile> records = new HashMap<>();
    private byte[] replyHead;

    public TerminalStandIn() {
        Pipe toTerminal = new Pipe();
        Pipe toHost = new Pipe();
        this.in = toTerminal.in;
        this.hostOut = toTerminal.out;
        this.out = toHost.out;
        this.hostIn = toHost.in;
    }

    public TerminalStandIn start() {
        Thread t = new Thread(this, "terminal-stand-in");
        t.setDaemon(true);
        t.start();
        return this;
    }

    @Override
    public void run() {
        try {
            int b;
            while (!shutdown && (b = in.read()) >= 0) {
                if (b != FrameCodec.STX) {
                    status(b);
                    continue;
                }
                int hi = in.read();
                int lo = in.read();
                int len = ((hi >> 4) & 0xF) * 1000 + (hi & 0xF) * 100 + ((lo >> 4) & 0xF) * 10 + (lo & 0xF);
                byte[] frame = new byte[len + 5];
                frame[0] = (byte) b;
                frame[1] = (byte) hi;
                frame[2] = (byte) lo;
                for (int i = 3; i < frame.length; i++) {
                    frame[i] = (byte) in.read();
                }
                byte[] head = {frame[3], frame[4], frame[6]};
                replyHead = head;
                byte[] body = Arrays.copyOfRange(frame, 7, frame.length - 2);
                String key = String.format("%02X%02X", head[0], head[1]);
                commandCounts.merge(key, 1, Integer::sum);
                if (silent) {
                    continue;
                }
                byte[] reply;
                try {
                    reply = handle(head[0] & 0xFF, head[1] & 0xFF, new Reader(body));
                } catch (RuntimeException e) {
                    reply = error("FE");
                }
                synchronized (out) {
                    out.write(FrameCodec.frame(head, reply));
                }
            }
        } catch (IOException ignore) {
        } finally {
            try {
                out.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * The K21 link's one-byte commands: A7 asks the state (answered A8, prepared, or F1 while a
     * transaction is held), A0 with two bytes of seconds opens a transaction, A1 confirms and A2
     * cancels it, FE closes the link.
     */
    private void status(int b) throws IOException {
        switch (b) {
            case 0xA0:
                in.read();
                in.read();
                reply(transactionHeld ? 0xF1 : 0xA8);
                transactionHeld = true;
                break;
            case 0xA1:
            case 0xA2:
                transactionHeld = false;
                reply(0xF3);
                break;
            case 0xA7:
                reply(transactionHeld ? 0xF1 : 0xA8);
                break;
            case 0xFE:
                shutdown = true;
                break;
            default:
        }
        commandCounts.merge(String.format("%02X", b), 1, Integer::sum);
    }

    private void reply(int b) throws IOException {
        synchronized (out) {
            out.write(b);
        }
    }

    @Override
    public int status() {
        return k21Status;
    }

    @Override
    public InputStream hostIn() {
        return hostIn;
    }

    @Override
    public OutputStream hostOut() {
        return hostOut;
    }

    private byte[] handle(int cmd, int sub, Reader r) {
        Writer w = new Writer();
        if (cmd == 0xF1 || cmd == 0x11 || cmd == 0xFF) {
            return security(cmd << 8 | sub, r, w);
        }
        if (cmd == 0x1D) {
            switch (sub) {
                case 0x0D:
                case 0x10:
                    return w.done();
                case 0x12: {
                    int status = r.fixed(1)[0];
                    light(r.fixed(1)[0], status == 0 ? "off" : status == 1 ? "on" : "flash");
                    return w.done();
                }
                case 0x02: {
                    int count = r.fixed(1)[0];
                    light(r.fixed(1)[0], "blink " + count + "x" + r.int16());
                    return w.done();
                }
                case 0x01:
                    return w.fixed(new byte[]{(byte) keyCode}).done();
                case 0x03:
                    return w.fixed(time(new Date(System.currentTimeMillis() + clockOffset))).done();
                case 0x04:
                    clockOffset = parse(new String(r.fixed(14), GBK)).getTime() - System.currentTimeMillis();
                    return w.done();
                case 0x05:
                    return w.fixed(battery).fixed(new byte[]{(byte) chargeStatus}).fixed(new byte[]{(byte) usbStatus}).done();
                case 0x06: {
                    byte[] tags = r.var();
                    ByteArrayOutputStream tlv = new ByteArrayOutputStream();
                    for (int i = 0; i + 1 < tags.length; i += 2) {
                        int tag = ((tags[i] & 0xFF) << 8) | (tags[i + 1] & 0xFF);
                        byte[] v = params.get(tag);
                        if (v != null) {
                            writeTlv(tlv, tag, v);
                        }
                    }
                    return w.var(tlv.toByteArray()).done();
                }
                case 0x07:
                    readTlv(r.var());
                    return w.done();
                case 0x08:
                case 0x0E:
                    return w.done();
                case 0x0F:
                    shutdown = true;
                    return w.done();
                case 0x09:
                    return w.var(r.var()).done();
                case 0x0A: {
                    int step = r.fixed(1)[0];
                    int offset = r.int32();
                    int total = r.int32();
                    byte[] data = r.var();
                    return firmwareBlock(w, step, offset, total, data);
                }
                case 0x0B: {
                    // V2 blocks all carry the transfer's start offset: each is laid after the ones before.
                    int step = r.fixed(1)[0];
                    int offset = r.int32();
                    return firmwareBlock(w, step, step == 0 ? offset : firmware.length, -1, r.var());
                }
                default:
            }
        } else if (cmd == 0xC1) {
            return file(sub, r, w);
        } else if (cmd == 0xC2) {
            return records(sub, r.string(), r, w);
        } else if (cmd == 0x1B) {
            return printer(sub, r, w);
        } else if (cmd == 0x1F) {
            return externalPinPad(sub, r, w);
        } else if (cmd == 0x1A) {
            return pinpad(sub, r, w);
        } else if (cmd == 0xD1) {
            return swiper(sub, r, w);
        } else if (cmd == 0x1C) {
            return emv(sub, r, w);
        } else if (cmd == 0xE2) {
            return rf(sub, r, w);
        } else if (cmd == 0xE1) {
            return icCard(sub, r, w);
        } else if (cmd == 0xA1) {
            return lcd(sub, r, w);
        }
        return error("FF");
    }

    /** Blocks are laid at their offset; END checks the size and answers the SHA-1 of the image. */
    private byte[] firmwareBlock(Writer w, int step, int offset, int total, byte[] data) {
        if (step == 0) {
            firmware = new byte[0];
            firmwareComplete = false;
        }
        if (step == 2) {
            firmwareComplete = total < 0 || firmware.length == total;
            return w.fixed(new byte[]{0}).fixed((firmwareComplete ? "00" : "E1").getBytes(GBK)).fixed(sha1(firmware)).done();
        }
        int start = Math.max(offset, 0);
        if (firmware.length < start + data.length) {
            firmware = Arrays.copyOf(firmware, start + data.length);
        }
        System.arraycopy(data, 0, firmware, start, data.length);
        byte[] hash = sha1(data);
        if (corruptHashes) {
            hash[0] ^= 0x5A;
        }
        return w.fixed(new byte[]{0}).fixed("00".getBytes(GBK)).fixed(hash).done();
    }

    private byte[] file(int sub, Reader r, Writer w) {
        switch (sub) {
            case 0x01: {
                String name = r.string();
                int mode = r.fixed(1)[0];
                if (!files.containsKey(name)) {
                    if (mode == 1) {
                        return error("E2");
                    }
                    files.put(name, new byte[0]);
                }
                int handle = nextHandle++;
                handles.put(handle, name);
                positions.put(handle, 0);
                return w.fixed(new byte[]{(byte) handle}).done();
            }
            case 0x02:
                handles.remove(r.int16());
                return w.done();
            case 0x03: {
                int handle = r.int16();
                int len = r.int16();
                byte[] content = files.get(handles.get(handle));
                int pos = positions.get(handle);
                int end = Math.min(content.length, pos + len);
                positions.put(handle, end);
                return w.var(Arrays.copyOfRange(content, Math.min(pos, end), end)).done();
            }
            case 0x05: {
                int handle = r.int16();
                int offset = r.int16();
                int mode = r.fixed(1)[0];
                int base = mode == 2 ? positions.get(handle) : mode == 3 ? files.get(handles.get(handle)).length : 0;
                positions.put(handle, base + offset);
                return w.done();
            }
            case 0x06: {
                byte[] content = files.get(r.string());
                return content == null ? error("E2") : w.fixed(long64(content.length)).done();
            }
            case 0x07:
                return files.remove(r.string()) == null ? error("E2") : w.done();
            case 0x08:
                return w.var(new byte[]{(byte) (files.containsKey(r.string()) ? 1 : 0)}).done();
            case 0x09: {
                String from = r.string();
                String to = r.string();
                byte[] content = files.remove(from);
                if (content == null) {
                    return error("E2");
                }
                files.put(to, content);
                return w.done();
            }
            case 0x0A:
                { int p = positions.get(r.int16()); return w.fixed(new byte[]{(byte) (p >> 8), (byte) p}).done(); }
            case 0x0B: {
                long used = 0;
                for (byte[] f : files.values()) {
                    used += f.length;
                }
                return w.fixed(long64(1024 * 1024 - used)).fixed(long64(used)).done();
            }
            default:
                return error("FF");
        }
    }

    /** Keyboard input's text in the field of its mode: 1 input, 2 prompt (shown masked), 3 and 4 options. */
    private static Writer input(Writer w, int mode, String text) {
        byte[] t = text.getBytes(GBK), none = new byte[0];
        return w.var(mode == 1 ? t : none).var(mode == 2 ? t : none).var(mode > 2 ? t : none);
    }

    /**
     * The record store C2 01-05 (create a record file, add, replace, read a record, count them) and
     * reads and writes of the terminal's files at an offset (C2 06, 07).
     */
    private byte[] records(int sub, String name, Reader r, Writer w) {
        RecordFile file = records.get(name);
        switch (sub) {
            case 0x01:
                records.put(name, new RecordFile(r.int16(), r.int16(), r.fixed(1)[0], r.int16(), r.fixed(1)[0]));
                return w.done();
            case 0x02: {
                byte[] content = r.var();
                boolean ok = file != null && content.length <= file.length && file.records.add(Arrays.copyOf(content, file.length));
                return w.fixed(new byte[]{(byte) (ok ? 0 : 1)}).done();
            }
            case 0x03:
            case 0x04: {
                int no = r.int16();
                int i = file == null ? -1 : file.find(no, r.string(), r.string());
                if (sub == 0x04) {
                    return i < 0 ? error("E2") : w.var(file.records.get(i)).done();
                }
                byte[] content = r.var();
                boolean ok = i >= 0 && content.length <= file.length;
                if (ok) {
                    file.records.set(i, Arrays.copyOf(content, file.length));
                }
                return w.fixed(new byte[]{(byte) (ok ? 0 : 1)}).done();
            }
            case 0x05:
                return file == null ? error("E2") : w.fixed(java.nio.ByteBuffer.allocate(4).putInt(file.records.size()).array()).done();
            case 0x06: {
                byte[] content = files.get(name);
                int offset = r.int32(), length = r.int32();
                if (content == null || offset > content.length) {
                    return w.fixed("01".getBytes(GBK)).fixed(new byte[4]).var(new byte[0]).done();
                }
                byte[] part = Arrays.copyOfRange(content, offset, Math.min(content.length, offset + length));
                return w.fixed("00".getBytes(GBK)).fixed(java.nio.ByteBuffer.allocate(4).putInt(part.length).array()).var(part).done();
            }
            case 0x07: {
                int offset = r.int32();
                byte[] data = r.var();
                byte[] content = files.getOrDefault(name, new byte[0]);
                content = Arrays.copyOf(content, Math.max(content.length, offset + data.length));
                System.arraycopy(data, 0, content, offset, data.length);
                files.put(name, content);
                return w.fixed("00".getBytes(GBK)).done();
            }
            default:
                return error("FF");
        }
    }

    /** A record file: records of one length, found by number (from 1) or by two text keys at given places. */
    public static class RecordFile {
        final int length, key1Offset, key1Length, key2Offset, key2Length;
        public final java.util.List<byte[]> records = new java.util.ArrayList<>();

        RecordFile(int length, int key1Offset, int key1Length, int key2Offset, int key2Length) {
            this.length = length;
            this.key1Offset = key1Offset;
            this.key1Length = key1Length;
            this.key2Offset = key2Offset;
            this.key2Length = key2Length;
        }

        /** The record's index, or -1; with number 0 the first whose keys match (an empty key matches any). */
        int find(int no, String key1, String key2) {
            if (no > 0) {
                return no <= records.size() ? no - 1 : -1;
            }
            for (int i = 0; i < records.size(); i++) {
                if (key(records.get(i), key1Offset, key1Length, key1) && key(records.get(i), key2Offset, key2Length, key2)) {
                    return i;
                }
            }
            return -1;
        }

        private static boolean key(byte[] record, int offset, int length, String key) {
            return key.isEmpty() || new String(record, offset, length, GBK).replace("\0", "").trim().equals(key);
        }
    }

    /** LCD commands A1 01-11, laid out as app.device4 packs them. */
    private byte[] lcd(int sub, Reader r, Writer w) {
        switch (sub) {
            case 0x01:
                screen.addAll(held);
                held.clear();
                return w.done();
            case 0x02:
            case 0x03:
                holdUntilFlush = r.fixed(1)[0] == 1;
                return w.done();
            case 0x04:
                cursorX = r.int16();
                cursorY = r.int16();
                return w.done();
            case 0x05:
                return w.fixed(new byte[]{(byte) (cursorX >> 8), (byte) cursorX, (byte) (cursorY >> 8), (byte) cursorY}).done();
            case 0x06:
                return w.fixed(new byte[]{0x01, 0x40, 0x00, (byte) 0xF0, 1}).done();
            case 0x07: {
                int x = r.int16(), y = r.int16(), bw = r.int16(), bh = r.int16();
                int dots = 0;
                for (byte b : r.var()) {
                    dots += Integer.bitCount(b & 0xFF);
                }
                show("bitmap " + bw + "x" + bh + " at " + x + "," + y + " dots " + dots);
                return w.done();
            }
            case 0x08:
                show("line " + r.int16() + "," + r.int16() + "-" + r.int16() + "," + r.int16() + " colour " + r.int16());
                return w.done();
            case 0x09:
                show("rect " + r.int16() + "," + r.int16() + " " + r.int16() + "x" + r.int16()
                        + (r.fixed(1)[0] == 1 ? " filled" : " outline") + " colour " + r.int16());
                return w.done();
            case 0x0A:
                screen.clear();
                held.clear();
                cursorX = cursorY = 0;
                return w.done();
            case 0x0B:
                backlight = r.fixed(1)[0] == 1;
                return w.done();
            case 0x0C:
                return w.fixed(new byte[]{16, 16, 8, 16}).done();
            case 0x0D:
                r.fixed(3);
                return w.done();
            case 0x0E:
                show(r.string());
                return w.done();
            case 0x0F:
            case 0x11: {
                int seconds = r.fixed(1)[0] & 0xFF;
                if (sub == 0x0F) {
                    r.fixed(1);
                    menu(r.var());
                }
                Integer key = null;
                try {
                    key = keyPresses.poll(seconds, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException ignore) {
                }
                int code = key == null ? 0xFF : sub == 0x0F && key >= '1' && key <= '9' ? key - '1' : key;
                return w.fixed(new byte[]{(byte) code}).fixed("00000".getBytes(GBK)).done();
            }
            case 0x10:
                r.fixed(2);
                menu(r.var());
                return w.fixed(new byte[]{0}).done();
            case 0x12: {
                int timeout = r.int32(), mode = r.fixed(1)[0];
                r.fixed(3);
                show(r.string());
                StringBuilder typed = new StringBuilder(r.string());
                Integer key = null;
                try {
                    while ((key = keyPresses.poll(timeout, java.util.concurrent.TimeUnit.MILLISECONDS)) != null && key != 0x0D && key != 0x1B) {
                        if (key == 0x08) {
                            typed.setLength(Math.max(0, typed.length() - 1));
                        } else {
                            typed.append((char) (int) key);
                        }
                        byte[] interim = input(new Writer(), mode, typed.toString()).done();
                        interim[1] = '8';
                        synchronized (out) {
                            out.write(FrameCodec.frame(replyHead, interim));
                        }
                    }
                } catch (InterruptedException | IOException ignore) {
                }
                boolean entered = key != null && key == 0x0D;
                show(mode == 2 ? typed.toString().replaceAll(".", "*") : typed.toString());
                return input(w.fixed(new byte[]{(byte) (entered ? 0 : 6)}), mode, entered ? typed.toString() : "").done();
            }
            default:
                return error("FF");
        }
    }

    /** Contactless commands E2 xx: search, APDU, Mifare key store, authentication and blocks. */
    private byte[] rf(int sub, Reader r, Writer w) {
        RfCard card = rfCard;
        switch (sub) {
            case 0x01:
            case 0x10: {
                int filter = r.fixed(1)[0] & 0xFF;
                int seconds = r.int16();
                long end = System.currentTimeMillis() + seconds * 1000L;
                while ((card = rfCard) == null || !card.matches(filter, sub == 0x10)) {
                    if (System.currentTimeMillis() >= end) {
                        return error("E1");
                    }
                    sleep(20);
                }
                rfAuthenticatedSector = -1;
                return w.fixed(new byte[]{(byte) card.type}).var(card.serial).fixed(card.atqa).done();
            }
            case 0x02:
                antenna = r.int16() != 0;
                return w.done();
            case 0x03:
                return card == null ? error("E1") : w.var(card.apdu(r.var())).done();
            case 0x05: {
                String slot = r.fixed(1)[0] + "/" + r.fixed(1)[0];
                rfKeys.put(slot, r.fixed(6));
                return w.done();
            }
            case 0x06:
                rfKeySelected = r.fixed(1)[0] + "/" + r.fixed(1)[0];
                return w.done();
            case 0x07:
            case 0x08: {
                int mode = r.fixed(1)[0];
                byte[] snr = r.fixed(4);
                int block = r.fixed(1)[0] & 0xFF;
                byte[] key = sub == 0x08 ? r.fixed(6) : rfKeys.get(rfKeySelected);
                if (card == null || !Arrays.equals(snr, Arrays.copyOf(card.serial, 4)) || key == null
                        || !Arrays.equals(key, (mode == 0x60 ? card.keyA : card.keyB)[block / 4])) {
                    rfAuthenticatedSector = -1;
                    return error("E3");
                }
                rfAuthenticatedSector = block / 4;
                return w.done();
            }
            case 0x09:
            case 0x0A:
            case 0x0B:
            case 0x0C: {
                int block = r.fixed(1)[0] & 0xFF;
                if (card == null || block / 4 != rfAuthenticatedSector) {
                    return error("E4");
                }
                if (sub == 0x09) {
                    return w.fixed(card.blocks[block]).done();
                }
                if (sub == 0x0A) {
                    card.blocks[block] = r.fixed(16);
                } else {
                    long v = ByteBufferLE.get(card.blocks[block]) + (sub == 0x0B ? 1 : -1) * ByteBufferLE.get(r.fixed(4));
                    ByteBufferLE.put(card.blocks[block], v);
                }
                return w.done();
            }
            case 0x11:
                return card == null ? error("E1") : w.var(card.serial).done();
            case 0x12:
                if (card != null) {
                    card.serial = r.var();
                }
                return w.done();
            case 0x13:
                return card == null ? error("E1") : w.fixed(new byte[]{(byte) card.type}).var(card.serial).done();
            default:
                return error("FF");
        }
    }

    /**
     * D1 01 card search: waits up to the timeout for a card in a reader the mode bits open (1 swiper,
     * 2 chip slot, 4 contactless field); answers that reader's bit, the result (01 magnetic or chip,
     * 14/24/44 a type A, B or Mifare One card) and the contactless serial, or E1 when none came.
     */
    private byte[] cardSearch(Reader r, Writer w) {
        int mode = r.fixed(1)[0];
        long end = System.currentTimeMillis() + (r.fixed(1)[0] & 0xFF) * 1000L;
        do {
            RfCard card = rfCard;
            if ((mode & 0x01) != 0 && swipe != null) {
                return w.fixed(new byte[]{0x01, 0x01}).var(new byte[0]).done();
            }
            if ((mode & 0x02) != 0 && emvCard != null) {
                return w.fixed(new byte[]{0x02, 0x01}).var(new byte[0]).done();
            }
            if ((mode & 0x04) != 0 && card != null) {
                return w.fixed(new byte[]{0x04, (byte) (card.type == 0x0C ? 0x44 : card.type == 0x0B ? 0x24 : 0x14)}).var(card.serial).done();
            }
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return error("E1");
    }

    /**
     * Swiper commands: D1 04 reads the tracks plain, D1 05 reads them encrypted under the given key
     * (or the terminal's key of that index), D1 07 takes a PIN for the account given and answers its
     * ISO format 0 block encrypted under that key.
     */
    private byte[] swiper(int sub, Reader r, Writer w) {
        if (sub == 0x01) {
            return cardSearch(r, w);
        }
        byte[] key = null;
        int mode;
        if (sub == 0x04) {
            mode = r.fixed(1)[0];
        } else {
            r.fixed(1);
            mode = r.fixed(1)[0];
            String pan = null;
            if (sub == 0x05) {
                r.fixed(10);
            } else {
                pan = r.string();
                r.var();
            }
            r.fixed(1);
            int index = r.fixed(1)[0] & 0xFF;
            byte[] sent = r.var();
            key = keys.get(index);
            if (key != null && sent.length > 0) {
                key = des(key, sent, false);
            }
            if (key == null) {
                return error("E5");
            }
            if (sub == 0x07) {
                StringBuilder pin = new StringBuilder();
                Integer k;
                try {
                    while ((k = keys().poll(30, java.util.concurrent.TimeUnit.SECONDS)) != null && k != 0x0D) {
                        if (k == 0x1B) {
                            return w.fixed(new byte[]{'a'}).done();
                        }
                        pin.append((char) (int) k);
                    }
                } catch (InterruptedException e) {
                    return error("E6");
                }
                nextKsn();
                byte[] block = des(key, pinBlock(pin.toString(), pan), true);
                return w.fixed(new byte[]{0}).fixed(ksn).fixed(block).var(des(key, pad(pan.getBytes(GBK)), true)).done();
            }
        }
        String[] tracks = null;
        long end = System.currentTimeMillis() + 15000;
        while ((tracks = swipe) == null && System.currentTimeMillis() < end) {
            sleep(20);
        }
        swipe = null;
        if (tracks == null || tracks[1] == null) {
            return w.fixed(new byte[]{'a'}).done();
        }
        int wanted = mode == 0x12 ? 2 : mode;
        String pan = tracks[1].substring(0, tracks[1].indexOf('='));
        String after = tracks[1].substring(tracks[1].indexOf('=') + 1);
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < pan.length(); i++) {
            masked.append(i < 6 || i >= pan.length() - 4 ? pan.charAt(i) : 'E');
        }
        while (masked.length() < 20) {
            masked.append('F');
        }
        w.fixed(new byte[]{0}).fixed(util.ByteUtils.hexToBytes(masked.toString())).fixed(sha1(pan.getBytes(GBK)));
        w.fixed(new byte[]{(byte) mode});
        if (key != null) {
            nextKsn();
        }
        for (int t = 0; t < 3; t++) {
            byte[] data = (wanted & (1 << t)) == 0 || tracks[t] == null ? new byte[0] : tracks[t].getBytes(GBK);
            w.var(key == null || data.length == 0 ? data : des(key, pad(data), true));
        }
        return w.fixed(after.substring(0, 4).getBytes(GBK)).fixed(after.substring(4, 7).getBytes(GBK)).fixed(ksn).var(new byte[0]).done();
    }

    /**
     * PIN pad commands 1A xx: main, working, DUKPT and public key loads (answered with check
     * values: the key's encryption of eight zero bytes), PIN entry (ISO format 0 under the PIN key),
     * MAC (X9.9, X9.19, UnionPay ECB) and data encryption (CBC/ECB) under the keys loaded.
     */
    private byte[] pinpad(int sub, Reader r, Writer w) {
        switch (sub) {
            case 0x02: {
                int type = r.fixed(1)[0];
                int index = r.fixed(1)[0] & 0xFF;
                byte[] data = r.var();
                int transfer = r.fixed(1)[0] & 0xFF;
                byte[] check = r.var();
                byte[] under = type == 1 || type == 4 ? null : keys.get(type == 2 || type == 5 ? index : transfer);
                if (type != 1 && type != 4 && under == null) {
                    return w.fixed("02".getBytes(GBK)).fixed(new byte[6]).done();
                }
                byte[] key = under == null ? data : des(under, data, false);
                if (!checks(key, check)) {
                    return w.fixed("03".getBytes(GBK)).fixed(new byte[6]).done();
                }
                keys.put(index, key);
                return w.fixed("00".getBytes(GBK)).fixed(Arrays.copyOf(kcv(key), 6)).done();
            }
            case 0x05: {
                int type = r.fixed(1)[0];
                byte[] main = keys.get(r.fixed(1)[0] & 0xFF);
                int index = r.fixed(1)[0] & 0xFF;
                byte[] data = r.var();
                byte[] check = r.var();
                if (main == null) {
                    return w.fixed("02".getBytes(GBK)).fixed(new byte[8]).done();
                }
                byte[] key = des(main, data, false);
                if (!checks(key, check)) {
                    return w.fixed("03".getBytes(GBK)).fixed(new byte[8]).done();
                }
                workingKeys.put(type + "/" + index, key);
                return w.fixed("00".getBytes(GBK)).fixed(kcv(key)).done();
            }
            case 0x01:
            case 0x19: {
                int index = r.fixed(1)[0] & 0xFF;
                r.fixed(1);
                int accountType = r.fixed(1)[0];
                byte[] account = sub == 0x01 ? r.fixed(20) : r.var();
                byte[] key = workingKey(1, index, r.var());
                int max = sub == 0x01 ? r.fixed(1)[0] : 12;
                if (sub == 0x01) {
                    r.fixed(10);
                    r.fixed(2);
                    show(r.string());
                }
                StringBuilder pin = new StringBuilder();
                int last = readPin(pin, max);
                if (key == null) {
                    return error("E5");
                }
                String pan = accountType == 0 ? new String(account, GBK).replace("\0", "") : "0000000000000";
                byte[] block = des(key, pinBlock(pin.toString(), pan), true);
                if (sub == 0x19) {
                    return w.fixed(new byte[]{0}).fixed(block).fixed(ksn).done();
                }
                return w.fixed(new byte[]{(byte) (last == 0x1B ? 6 : 0x0D), (byte) pin.length()}).fixed(block).fixed(ksn).done();
            }
            case 0x04: {
                int index = r.fixed(1)[0] & 0xFF;
                r.fixed(1);
                int alg = r.fixed(1)[0];
                int block = r.fixed(1)[0];
                byte[] data = r.var();
                byte[] key = workingKey(2, index, r.var());
                Writer reply = w.fixed(new byte[]{(byte) index});
                if (block == 0 || block == 3) {
                    macData.reset();
                }
                macData.write(data, 0, data.length);
                if (block == 0 || block == 1) {
                    return reply.fixed("00".getBytes(GBK)).fixed(new byte[8]).fixed(ksn).done();
                }
                byte[] mac = key == null || alg > 2 ? null : mac(key, alg, pad(macData.toByteArray()));
                return reply.fixed((mac == null ? "05" : "00").getBytes(GBK)).fixed(mac == null ? new byte[8] : mac).fixed(ksn).done();
            }
            case 0x03: {
                int index = r.fixed(1)[0] & 0xFF;
                int mode = r.fixed(1)[0];
                byte[] data = r.var();
                byte[] key = workingKey(3, index, r.var());
                byte[] iv = r.fixed(8);
                Writer reply = w.fixed(new byte[]{(byte) index});
                if (key == null || (mode & 0xF0) != 0 || (mode & 0x0F) < 1 || (mode & 0x0F) > 4) {
                    return reply.fixed("05".getBytes(GBK)).var(new byte[0]).done();
                }
                boolean encrypt = (mode & 0x0F) <= 2;
                boolean cbc = (mode & 0x0F) % 2 == 1;
                return reply.fixed("00".getBytes(GBK)).var(cbc ? cbc(key, iv, pad(data), encrypt) : des(key, pad(data), encrypt)).done();
            }
            case 0x17: {
                r.fixed(1);
                int index = r.fixed(1)[0] & 0xFF;
                byte[] serial = r.fixed(10);
                byte[] key = r.var();
                r.fixed(1);
                if (!checks(key, r.var())) {
                    return w.fixed("43".getBytes(GBK)).fixed(new byte[8]).done();
                }
                dukptKeys.put(index, key);
                System.arraycopy(serial, 0, ksn, 0, 10);
                return w.fixed("00".getBytes(GBK)).fixed(kcv(key)).done();
            }
            case 0x18: {
                r.fixed(1);
                int index = r.fixed(1)[0] & 0xFF;
                r.fixed(2);
                publicKeys.put(index, r.var());
                return w.fixed("00".getBytes(GBK)).done();
            }
            default:
                return error("FF");
        }
    }

    /**
     * Printer commands 1B xx: print (1B 50: 'Z' text in GBK, 'M' bitmap rows, 'J' text whose X9.9
     * MAC under the MAC key must match the one sent), status, feed, init and settings.
     */
    private byte[] printer(int sub, Reader r, Writer w) {
        switch (sub) {
            case 0x50: {
                int type = r.fixed(1)[0];
                int alg = r.fixed(1)[0] & 0xFF;
                int index = r.fixed(1)[0] & 0xFF;
                byte[] sent = r.var();
                byte[] mac = r.fixed(8);
                byte[] data = r.var();
                if (paperOut) {
                    return w.fixed("02".getBytes(GBK)).done();
                }
                if (type == 'J' || alg != 0xFF) {
                    byte[] key = workingKey(2, index, sent);
                    if (key == null) {
                        return w.fixed("42".getBytes(GBK)).done();
                    }
                    if (!Arrays.equals(mac, mac(key, 0, pad(data)))) {
                        return w.fixed("41".getBytes(GBK)).done();
                    }
                }
                if (type == 'M') {
                    int width = Integer.parseInt(String.format("%02X%02X", data[0], data[1]));
                    int rows = Integer.parseInt(String.format("%02X%02X", data[2], data[3]));
                    int dots = 0;
                    for (int i = 6; i < data.length; i++) {
                        dots += Integer.bitCount(data[i] & 0xFF);
                    }
                    printed.add("bitmap " + width + "x" + rows + " dots " + dots);
                } else {
                    printed.addAll(Arrays.asList(new String(data, GBK).split("\n")));
                }
                return w.fixed("00".getBytes(GBK)).done();
            }
            case 0x47:
                return w.fixed(new byte[]{(byte) (paperOut ? 4 : 0)}).done();
            case 0x46:
                printed.add("feed " + r.fixed(1)[0] + " " + r.fixed(1)[0]);
                return w.done();
            case 0x49:
                printerSettings.clear();
                return w.done();
            case 0x53:
                printerSettings.put(String.format("%c", r.fixed(1)[0]), util.ByteUtils.bytesToHex(Arrays.copyOfRange(r.data, r.pos, r.data.length)));
                return w.done();
            case 0x55:
                printerSettings.put("threshold", String.valueOf(r.fixed(1)[0]));
                return w.done();
            default:
                return error("FF");
        }
    }

    /**
     * Device information (F1 01 short, 11 01 full), random numbers (F1 02), signing (F1 03: X9.9
     * MAC under MAC key 1), authentication data made or checked with the key of the given index
     * by 3DES (F1 04, F1 05) and the alias (FF 02).
     */
    private byte[] security(int cmd, Reader r, Writer w) {
        switch (cmd) {
            case 0xF101:
                return w.fixed(new byte[]{personalization, 0x10, (byte) (capabilityFlags >> 8)}).var(csn).var(ksn)
                        .fixed(deviceType).var(serial.getBytes(GBK)).done();
            case 0x1101:
                return w.fixed(new byte[]{personalization, (byte) (capabilityFlags >> 8), (byte) capabilityFlags}).fixed(deviceType)
                        .var(csn).var(ksn).var(serial.getBytes(GBK)).var((alias == null ? "" : alias).getBytes(GBK))
                        .var("UDID-0001".getBytes(GBK)).var(firmwareVersion.getBytes(GBK)).var("1.0".getBytes(GBK))
                        .var("NL".getBytes(GBK)).var(new byte[0]).done();
            case 0xF102: {
                byte[] random = new byte[8];
                new java.security.SecureRandom().nextBytes(random);
                return w.fixed(random).done();
            }
            case 0xF103: {
                r.fixed(1);
                byte[] key = workingKeys.get("2/1");
                return key == null ? error("42") : w.var(mac(key, 0, pad(r.var()))).var(new byte[0]).done();
            }
            case 0xF104: {
                int type = r.fixed(1)[0];
                r.fixed(2);
                byte[] key = keys.get(r.fixed(1)[0] & 0xFF);
                r.var();
                byte[] data = r.var();
                byte[] random = r.var();
                if (key == null) {
                    return w.fixed("41".getBytes(GBK)).var(new byte[0]).done();
                }
                if (type == 1) {
                    return w.fixed("00".getBytes(GBK)).var(des(key, pad(data), true)).done();
                }
                boolean ok = Arrays.equals(data, des(key, pad(random), true));
                return w.fixed((ok ? "00" : "02").getBytes(GBK)).var(new byte[0]).done();
            }
            case 0xF105: {
                r.fixed(2);
                int length = r.fixed(1)[0] & 0xFF;
                byte[] key = keys.get(r.fixed(1)[0] & 0xFF);
                if (key == null) {
                    return w.fixed("41".getBytes(GBK)).var(new byte[0]).fixed(new byte[8]).done();
                }
                byte[] random = new byte[length];
                new java.security.SecureRandom().nextBytes(random);
                byte[] enc = des(key, pad(random), true);
                return w.fixed("00".getBytes(GBK)).var(random).fixed(Arrays.copyOfRange(enc, enc.length - 8, enc.length)).done();
            }
            case 0xFF02:
                r.fixed(1);
                alias = r.string();
                return w.done();
            default:
                return error("FF");
        }
    }

    /**
     * The external PIN pad (1F xx): serial settings, data encryption, MAC, PIN entry (ISO format 0
     * under its PIN key), raw answers and main/working key loads, with its own key store.
     */
    private byte[] externalPinPad(int sub, Reader r, Writer w) {
        switch (sub) {
            case 0x01:
                serialConfig = r.fixed(1)[0] + "/" + r.fixed(1)[0] + "/" + r.fixed(1)[0] + "/" + r.fixed(1)[0];
                return w.done();
            case 0x02:
            case 0x03: {
                int index = r.fixed(1)[0] & 0xFF;
                int mode = r.fixed(1)[0];
                byte[] data = r.var();
                byte[] key = padKey(3, index, r.var());
                byte[] iv = r.fixed(8);
                if (key == null) {
                    return w.fixed(new byte[]{(byte) index, 0, 0x42}).var(new byte[0]).done();
                }
                boolean encrypt = mode <= 2;
                byte[] out = mode % 2 == 1 ? cbc(key, iv, pad(data), encrypt) : des(key, pad(data), encrypt);
                return w.fixed(new byte[]{(byte) index, 0, 0}).var(out).done();
            }
            case 0x04: {
                int alg = r.fixed(1)[0];
                int index = r.fixed(1)[0] & 0xFF;
                byte[] key = padKey(2, index, r.var());
                byte[] mac = key == null || alg > 2 ? null : mac(key, alg, pad(r.var()));
                return w.fixed(new byte[]{(byte) index}).fixed((mac == null ? "05" : "00").getBytes(GBK))
                        .fixed(mac == null ? new byte[8] : mac).fixed(ksn).done();
            }
            case 0x05: {
                int index = r.fixed(1)[0] & 0xFF;
                r.fixed(1);
                int accountType = r.fixed(1)[0];
                String pan = new String(r.var(), GBK);
                byte[] key = padKey(1, index, r.var());
                int max = r.fixed(1)[0];
                StringBuilder pin = new StringBuilder();
                int last = readPin(pin, max);
                if (key == null) {
                    return error("E5");
                }
                byte[] block = des(key, pinBlock(pin.toString(), accountType == 0 ? pan : "0000000000000"), true);
                return w.fixed(new byte[]{(byte) (last == 0x1B ? 6 : 0x0D), (byte) pin.length()}).fixed(block).done();
            }
            case 0x06: {
                r.fixed(1);
                byte[] answer = null;
                try {
                    answer = padResponses.poll(r.int32(), java.util.concurrent.TimeUnit.MILLISECONDS);
                } catch (InterruptedException ignore) {
                }
                return w.fixed(new byte[]{(byte) (answer == null ? 2 : 0)}).var(answer == null ? new byte[0] : answer).done();
            }
            case 0x07: {
                int type = r.fixed(1)[0];
                int index = r.fixed(1)[0] & 0xFF;
                byte[] main = padKeys.get(r.fixed(1)[0] & 0xFF);
                if (main == null) {
                    return w.fixed("02".getBytes(GBK)).fixed(new byte[8]).done();
                }
                byte[] key = des(main, r.var(), false);
                padWorkingKeys.put(type + "/" + index, key);
                return w.fixed("00".getBytes(GBK)).fixed(kcv(key)).done();
            }
            case 0x08: {
                int index = r.fixed(1)[0] & 0xFF;
                byte[] key = r.var();
                padKeys.put(index, key);
                return w.fixed("00".getBytes(GBK)).fixed(kcv(key)).done();
            }
            default:
                return error("FF");
        }
    }

    private byte[] padKey(int type, int index, byte[] sent) {
        return sent.length > 0 && padKeys.containsKey(index) ? des(padKeys.get(index), sent, false) : padWorkingKeys.get(type + "/" + index);
    }

    /** Digits pressed until ENTER, ESC or the longest PIN; answers the key that ended the entry. */
    private int readPin(StringBuilder pin, int max) {
        int last = 0;
        try {
            Integer k;
            while (pin.length() < max && (k = keyPresses.poll(30, java.util.concurrent.TimeUnit.SECONDS)) != null) {
                last = k;
                if (k == 0x0D || k == 0x1B) {
                    break;
                }
                pin.append((char) (int) k);
            }
        } catch (InterruptedException ignore) {
        }
        return last;
    }

    /**
     * EMV kernel commands 1C xx. CA keys (01) and AIDs (02) by operation: 1 init, 2 load (a CA
     * key query when only the RID is sent), 3 check one is there, 4 list them, 5 read one. 05 runs a
     * transaction up to the first GENERATE AC: the card's application must have an AID
     * configuration; amounts above its floor limit (9F1B) or a forced online flag (DF72) go online
     * (ARQC, DF75=1), others are approved offline (TC, DF75=2). 06 takes the issuer's answer: "00"
     * in 8A gives a TC, anything else an AAC (DF75=3). Cryptograms (9F26) are the card key's X9.19
     * MAC over amount, unpredictable number and ATC. 04 reads elements, 07 ends, 09 gives the log.
     */
    private byte[] emv(int sub, Reader r, Writer w) {
        switch (sub) {
            case 0x01:
            case 0x02: {
                int op = r.fixed(1)[0];
                Map<Integer, byte[]> rec = tlv(r.var());
                java.util.List<Map<Integer, byte[]>> store = sub == 0x01 ? caKeys : aids;
                Map<Integer, byte[]> found = null;
                for (Map<Integer, byte[]> k : store) {
                    if (Arrays.equals(k.get(0x9F06), rec.get(0x9F06)) && (sub == 0x02 || rec.get(0x9F22) == null
                            || Arrays.equals(k.get(0x9F22), rec.get(0x9F22)))) {
                        found = k;
                    }
                }
                if (op == 4) {
                    ByteArrayOutputStream list = new ByteArrayOutputStream();
                    for (Map<Integer, byte[]> k : store) {
                        byte[] b = tlvBytes(k);
                        if (sub == 0x01) {
                            list.write(b.length >> 8);
                        }
                        list.write(b.length);
                        list.write(b, 0, b.length);
                    }
                    return w.var(list.toByteArray()).done();
                }
                if (op == 2 && rec.containsKey(sub == 0x01 ? 0xDF02 : 0x9F1B)) {
                    store.remove(found);
                    store.add(rec);
                    return w.var(new byte[0]).done();
                }
                if (op == 1) {
                    return w.var(new byte[0]).done();
                }
                return found == null ? error("E7") : w.var(op == 5 ? tlvBytes(found) : new byte[0]).done();
            }
            case 0x05: {
                Map<Integer, byte[]> params = tlv(r.var());
                EmvCard card = emvCard;
                if (card == null) {
                    return error("E1");
                }
                Map<Integer, byte[]> aid = null;
                for (Map<Integer, byte[]> a : aids) {
                    if (Arrays.equals(a.get(0x9F06), card.elements.get(0x4F))) {
                        aid = a;
                    }
                }
                if (aid == null) {
                    return error("E8");
                }
                emvData.clear();
                emvData.putAll(card.elements);
                byte[] amount = params.getOrDefault(0x9F02, new byte[6]);
                emvData.put(0x9F02, amount);
                emvData.put(0x9F03, params.getOrDefault(0x9F03, new byte[6]));
                emvData.put(0x9C, params.getOrDefault(0x9C, new byte[1]));
                byte[] un = new byte[4];
                new java.security.SecureRandom().nextBytes(un);
                emvData.put(0x9F37, un);
                card.atc++;
                emvData.put(0x9F36, new byte[]{(byte) (card.atc >> 8), (byte) card.atc});
                long floor = number(aid.getOrDefault(0x9F1B, new byte[4]));
                boolean online = Long.parseLong(util.ByteUtils.bytesToHex(amount)) > floor
                        || number(params.getOrDefault(0xDF72, new byte[1])) == 1;
                generateAc(card, online ? 0x80 : 0x40, online ? 1 : 2);
                return w.var(tlvBytes(emvData)).done();
            }
            case 0x06: {
                Map<Integer, byte[]> issuer = tlv(r.var());
                emvData.putAll(issuer);
                boolean approved = Arrays.equals("00".getBytes(GBK), issuer.get(0x8A));
                if (issuer.containsKey(0x71) || issuer.containsKey(0x72)) {
                    emvData.put(0xDF31, new byte[]{0x20, 0, 0, 0, 0});
                }
                generateAc(emvCard, approved ? 0x40 : 0x00, approved ? 2 : 3);
                return w.var(tlvBytes(emvData)).done();
            }
            case 0x04: {
                Map<Integer, byte[]> out = new LinkedHashMap<>();
                byte[] tags = r.var();
                for (Integer tag : tlvTags(tags)) {
                    byte[] v = emvData.containsKey(tag) ? emvData.get(tag) : emvCard == null ? null : emvCard.elements.get(tag);
                    if (v != null) {
                        out.put(tag, v);
                    }
                }
                return w.var(tlvBytes(out)).done();
            }
            case 0x07:
                lastEndStatus = r.fixed(1)[0];
                return w.done();
            case 0x09:
                r.fixed(1);
                return w.var(emvCard == null ? new byte[0] : emvCard.log.toByteArray()).done();
            case 0x03:
                return w.done();
            default:
                return error("FF");
        }
    }

    /**
     * IC card commands E1 xx on the chip card in the slot (slot and card type first): 01 powers it
     * up, 02 down, 03 resets it and answers its ATR, 04 passes an APDU to it (powered only), 05
     * answers per slot 1 when a card is in it. E1 when the slot is empty, E2 when it is not powered.
     */
    private byte[] icCard(int sub, Reader r, Writer w) {
        EmvCard card = emvCard;
        if (sub == 0x05) {
            return w.var(new byte[]{(byte) (card == null ? 0 : 1)}).done();
        }
        r.fixed(2);
        if (card == null) {
            return error("E1");
        }
        switch (sub) {
            case 0x01:
            case 0x02:
                card.powered = sub == 0x01;
                return w.done();
            case 0x03:
                return w.var(card.reset()).done();
            case 0x04:
                return card.powered ? w.var(card.apdu(r.var())).done() : error("E2");
            default:
                return error("FF");
        }
    }

    private void generateAc(EmvCard card, int cid, int result) {
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        for (int tag : new int[]{0x9F02, 0x9F37, 0x9F36}) {
            byte[] v = emvData.get(tag);
            in.write(v, 0, v.length);
        }
        emvData.put(0x9F27, new byte[]{(byte) cid});
        emvData.put(0x9F26, mac(card.key, 1, pad(in.toByteArray())));
        emvData.put(0xDF75, new byte[]{(byte) result});
        if (result != 1) {
            card.log.write(emvData.get(0x9F02), 0, 6);
            card.log.write(result);
        }
    }

    private static long number(byte[] b) {
        long v = 0;
        for (byte x : b) {
            v = (v << 8) | (x & 0xFF);
        }
        return v;
    }

    /** The elements of BER-TLV data, constructed ones opened up. */
    public static Map<Integer, byte[]> tlv(byte[] data) {
        Map<Integer, byte[]> out = new LinkedHashMap<>();
        int pos = 0;
        while (pos < data.length) {
            boolean constructed = (data[pos] & 0x20) != 0;
            int tag = data[pos++] & 0xFF;
            if ((tag & 0x1F) == 0x1F) {
                do {
                    tag = (tag << 8) | (data[pos] & 0xFF);
                } while ((data[pos++] & 0x80) != 0);
            }
            int len = data[pos++] & 0xFF;
            if (len > 0x80) {
                int n = len & 0x7F;
                len = 0;
                for (int i = 0; i < n; i++) {
                    len = (len << 8) | (data[pos++] & 0xFF);
                }
            }
            byte[] v = Arrays.copyOfRange(data, pos, pos + len);
            out.put(tag, v);
            if (constructed) {
                out.putAll(tlv(v));
            }
            pos += len;
        }
        return out;
    }

    private static java.util.List<Integer> tlvTags(byte[] data) {
        java.util.List<Integer> tags = new java.util.ArrayList<>();
        int pos = 0;
        while (pos < data.length) {
            int tag = data[pos++] & 0xFF;
            if ((tag & 0x1F) == 0x1F) {
                do {
                    tag = (tag << 8) | (data[pos] & 0xFF);
                } while ((data[pos++] & 0x80) != 0);
            }
            tags.add(tag);
        }
        return tags;
    }

    public static byte[] tlvBytes(Map<Integer, byte[]> elements) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> e : elements.entrySet()) {
            int tag = e.getKey();
            if (tag > 0xFFFF) {
                out.write(tag >> 16);
            }
            if (tag > 0xFF) {
                out.write(tag >> 8);
            }
            out.write(tag);
            byte[] v = e.getValue();
            if (v.length > 0xFF) {
                out.write(0x82);
                out.write(v.length >> 8);
            } else if (v.length > 0x7F) {
                out.write(0x81);
            }
            out.write(v.length);
            out.write(v, 0, v.length);
        }
        return out.toByteArray();
    }

    /** A chip card: its application's data elements (4F AID, 5A PAN, 57 track 2 ...), its AC key and ATC, and its log. */
    public static class EmvCard {
        public final Map<Integer, byte[]> elements = new LinkedHashMap<>();
        public final byte[] key;
        public int atc;
        public final ByteArrayOutputStream log = new ByteArrayOutputStream();
        public byte[] atr = {0x3B, 0x6C, 0x00, 0x00, (byte) 0x86, 0x38, 0x20, 0x25};
        public boolean powered;

        public EmvCard(byte[] key) {
            this.key = key;
        }

        /** Powers the card and answers its ATR. */
        public byte[] reset() {
            powered = true;
            return atr;
        }

        /**
         * SELECT by name of its application (4F) answers the FCI (6F: 84 the AID, A5 the label 50)
         * and 9000; GET DATA (80 CA) answers the element asked for (9F36 the ATC) and 9000, or 6A88.
         */
        public byte[] apdu(byte[] c) {
            byte[] out = null;
            if (c.length >= 5 && c[0] == 0 && c[1] == (byte) 0xA4 && c[2] == 4) {
                byte[] aid = elements.get(0x4F);
                if (aid == null || !Arrays.equals(aid, Arrays.copyOfRange(c, 5, 5 + (c[4] & 0xFF)))) {
                    return new byte[]{0x6A, (byte) 0x82};
                }
                Map<Integer, byte[]> a5 = new LinkedHashMap<>();
                a5.put(0x50, elements.getOrDefault(0x50, new byte[0]));
                Map<Integer, byte[]> fci = new LinkedHashMap<>();
                fci.put(0x84, aid);
                fci.put(0xA5, tlvBytes(a5));
                out = tlvBytes(java.util.Collections.singletonMap(0x6F, tlvBytes(fci)));
            } else if (c.length >= 4 && c[0] == (byte) 0x80 && c[1] == (byte) 0xCA) {
                int tag = (c[2] & 0xFF) << 8 | (c[3] & 0xFF);
                byte[] v = tag == 0x9F36 ? new byte[]{(byte) (atc >> 8), (byte) atc} : elements.get(tag);
                if (v == null) {
                    return new byte[]{0x6A, (byte) 0x88};
                }
                out = tlvBytes(java.util.Collections.singletonMap(tag, v));
            } else {
                return new byte[]{0x6D, 0x00};
            }
            out = Arrays.copyOf(out, out.length + 2);
            out[out.length - 2] = (byte) 0x90;
            return out;
        }
    }

    /** The working key of that type and index, or the one sent along encrypted under the main key of that index. */
    private byte[] workingKey(int type, int index, byte[] sent) {
        return sent.length > 0 && keys.containsKey(index) ? des(keys.get(index), sent, false) : workingKeys.get(type + "/" + index);
    }

    public static byte[] kcv(byte[] key) {
        return des(key, new byte[8], true);
    }

    private static boolean checks(byte[] key, byte[] check) {
        return check.length == 0 || Arrays.equals(check, Arrays.copyOf(kcv(key), check.length));
    }

    /** 0 X9.9 (CBC-MAC under the whole key), 1 X9.19 (single DES CBC, last block 3DES), 2 UnionPay ECB. */
    public static byte[] mac(byte[] key, int alg, byte[] data) {
        if (alg == 2) {
            byte[] x = new byte[8];
            for (int i = 0; i < data.length; i++) {
                x[i % 8] ^= data[i];
            }
            byte[] hex = util.ByteUtils.bytesToHex(x).getBytes(GBK);
            byte[] e = des(key, Arrays.copyOf(hex, 8), true);
            for (int i = 0; i < 8; i++) {
                e[i] ^= hex[8 + i];
            }
            return Arrays.copyOf(util.ByteUtils.bytesToHex(des(key, e, true)).getBytes(GBK), 8);
        }
        byte[] k = alg == 1 ? Arrays.copyOf(key, 8) : key;
        byte[] chain = cbc(k, new byte[8], data, true);
        byte[] last = Arrays.copyOfRange(chain, chain.length - 8, chain.length);
        return alg == 1 && key.length > 8 ? des(k, des(Arrays.copyOfRange(key, 8, 16), last, false), true) : last;
    }

    public static byte[] cbc(byte[] key, byte[] iv, byte[] data, boolean encrypt) {
        byte[] out = new byte[data.length];
        byte[] prev = iv.clone();
        for (int i = 0; i < data.length; i += 8) {
            byte[] b = Arrays.copyOfRange(data, i, i + 8);
            if (encrypt) {
                for (int j = 0; j < 8; j++) {
                    b[j] ^= prev[j];
                }
                prev = des(key, b, true);
                System.arraycopy(prev, 0, out, i, 8);
            } else {
                byte[] d = des(key, b, false);
                for (int j = 0; j < 8; j++) {
                    d[j] ^= prev[j];
                }
                System.arraycopy(d, 0, out, i, 8);
                prev = b;
            }
        }
        return out;
    }

    private LinkedBlockingQueue<Integer> keys() {
        return keyPresses;
    }

    private void nextKsn() {
        for (int i = ksn.length - 1; i >= 0 && ++ksn[i] == 0; i--) {
        }
    }

    /** ISO 9564 format 0: PIN length and digits, F-padded, XOR the 12 account digits left of the check digit. */
    public static byte[] pinBlock(String pin, String pan) {
        StringBuilder p = new StringBuilder(String.format("0%X", pin.length())).append(pin);
        while (p.length() < 16) {
            p.append('F');
        }
        String digits = pan.substring(pan.length() - 13, pan.length() - 1);
        byte[] a = util.ByteUtils.hexToBytes(p.toString());
        byte[] b = util.ByteUtils.hexToBytes("0000" + digits);
        for (int i = 0; i < 8; i++) {
            a[i] ^= b[i];
        }
        return a;
    }

    static byte[] pad(byte[] data) {
        return Arrays.copyOf(data, (data.length + 7) / 8 * 8);
    }

    /** DES (8-byte key) or 3DES (16 or 24 bytes) in ECB mode, without padding. */
    public static byte[] des(byte[] key, byte[] data, boolean encrypt) {
        try {
            byte[] k = key.length == 16 ? Arrays.copyOf(key, 24) : key;
            if (key.length == 16) {
                System.arraycopy(key, 0, k, 16, 8);
            }
            String alg = key.length == 8 ? "DES" : "DESede";
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(alg + "/ECB/NoPadding");
            c.init(encrypt ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(k, alg));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignore) {
        }
    }

    /** A Mifare value held little-endian in a block's first four bytes. */
    static class ByteBufferLE {
        static long get(byte[] b) {
            return (b[0] & 0xFFL) | (b[1] & 0xFFL) << 8 | (b[2] & 0xFFL) << 16 | (long) b[3] << 24;
        }

        static void put(byte[] b, long v) {
            for (int i = 0; i < 4; i++) {
                b[i] = (byte) (v >> (8 * i));
            }
        }
    }

    /**
     * A contactless card: type code (0x0A A, 0x0B B, 0x0C Mifare One), serial, ATQA, 64 blocks of 16
     * bytes under sector keys A and B (all FF until set), and for APDUs the applications it holds
     * (AID to FCI). SELECT by name answers 61xx and the FCI follows on GET RESPONSE; GET CHALLENGE
     * answers random bytes.
     */
    public static class RfCard {
        public final int type;
        public byte[] serial;
        public final byte[] atqa;
        public final byte[][] blocks = new byte[64][16];
        public final byte[][] keyA = new byte[16][];
        public final byte[][] keyB = new byte[16][];
        public final Map<String, byte[]> applications = new HashMap<>();
        private byte[] pending;

        public RfCard(int type, byte[] serial, byte[] atqa) {
            this.type = type;
            this.serial = serial;
            this.atqa = atqa;
            for (int i = 0; i < 16; i++) {
                keyA[i] = new byte[]{-1, -1, -1, -1, -1, -1};
                keyB[i] = keyA[i].clone();
            }
        }

        boolean matches(int filter, boolean byCode) {
            int bit = 1 << (type - 0x0A);
            return filter == 0 || filter == type || !byCode && (filter & bit) != 0;
        }

        public byte[] apdu(byte[] c) {
            if (c.length >= 5 && c[0] == 0 && c[1] == (byte) 0xA4 && c[2] == 4) {
                byte[] fci = applications.get(HexUtil(Arrays.copyOfRange(c, 5, 5 + (c[4] & 0xFF))));
                if (fci == null) {
                    return new byte[]{0x6A, (byte) 0x82};
                }
                pending = fci;
                return new byte[]{0x61, (byte) fci.length};
            }
            if (c.length >= 5 && c[0] == 0 && c[1] == (byte) 0xC0 && pending != null) {
                byte[] out = Arrays.copyOf(pending, pending.length + 2);
                out[out.length - 2] = (byte) 0x90;
                pending = null;
                return out;
            }
            if (c.length >= 5 && c[0] == 0 && c[1] == (byte) 0x84) {
                byte[] out = new byte[(c[4] & 0xFF) + 2];
                new java.security.SecureRandom().nextBytes(out);
                out[out.length - 2] = (byte) 0x90;
                out[out.length - 1] = 0;
                return out;
            }
            return new byte[]{0x6D, 0x00};
        }

        private static String HexUtil(byte[] b) {
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        }
    }

    /**
     * A SIM card, a chip card for the contact slot (emvCard): its files by path from the MF ("3F00/7F20/6F07"),
     * transparent ones as bytes, linear fixed ones as records. Powered by reset(), it answers SELECT
     * by file id (a GSM-class select 9Fxx with the file's information for GET RESPONSE, a UICC one
     * 9000), READ / UPDATE BINARY and READ / UPDATE RECORD (absolute mode, whole records); unpowered
     * it gives no answer.
     */
    public static class SimCard extends EmvCard {
        public final Map<String, byte[]> binaries = new LinkedHashMap<>();
        public final Map<String, java.util.List<byte[]>> records = new LinkedHashMap<>();
        private String df = "3F00", ef;
        private byte[] response;

        /** A blank card: its ICCID, no IMSI, one empty MSISDN record and one empty SMS parameters record. */
        public SimCard(String iccid) {
            super(new byte[16]);
            atr = new byte[]{0x3B, 0x02, 0x14, 0x50};
            byte[] id = filled(10);
            for (int i = 0; i < iccid.length(); i++) {
                int d = iccid.charAt(i) - '0';
                id[i / 2] = (byte) (i % 2 == 0 ? (id[i / 2] & 0xF0) | d : (id[i / 2] & 0x0F) | d << 4);
            }
            binaries.put("3F00/2FE2", id);
            binaries.put("3F00/7F20/6F07", filled(9));
            records.put("3F00/7F10/6F40", new java.util.ArrayList<>(java.util.List.of(filled(28))));
            records.put("3F00/7F10/6F42", new java.util.ArrayList<>(java.util.List.of(filled(40))));
        }

        public byte[] reset() {
            powered = true;
            df = "3F00";
            ef = null;
            return atr;
        }

        public byte[] apdu(byte[] c) {
            if (!powered || c.length < 4) {
                return new byte[0];
            }
            int ins = c[1] & 0xFF, p1 = c[2] & 0xFF, p2 = c[3] & 0xFF;
            int lc = c.length > 5 ? c[4] & 0xFF : 0;
            int le = c.length == 5 ? c[4] & 0xFF : 0;
            byte[] data = Arrays.copyOfRange(c, Math.min(5, c.length), Math.min(5 + lc, c.length));
            switch (ins) {
                case 0xA4: {
                    String fid = HexUtil(data);
                    String path = "3F00".equals(fid) ? fid : df + "/" + fid;
                    boolean dir = isDf(path);
                    if (p1 != 0 || !dir && !binaries.containsKey(path) && !records.containsKey(path)) {
                        return sw(null, 0x6A82);
                    }
                    if (dir) {
                        df = path;
                        ef = null;
                    } else {
                        ef = path;
                    }
                    response = info(path, dir, data);
                    return c[0] == (byte) 0xA0 ? sw(null, 0x9F00 | response.length) : sw(null, 0x9000);
                }
                case 0xC0:
                    return response == null ? sw(null, 0x6985)
                            : sw(Arrays.copyOf(response, Math.min(le == 0 ? 256 : le, response.length)), 0x9000);
                case 0xB0:
                case 0xD6: {
                    byte[] f = ef == null ? null : binaries.get(ef);
                    int off = p1 << 8 | p2;
                    int n = ins == 0xD6 ? lc : le == 0 && f != null ? f.length - off : le;
                    if (f == null) {
                        return sw(null, 0x6986);
                    }
                    if (off + n > f.length) {
                        return sw(null, 0x6B00);
                    }
                    if (ins == 0xB0) {
                        return sw(Arrays.copyOfRange(f, off, off + n), 0x9000);
                    }
                    System.arraycopy(data, 0, f, off, n);
                    return sw(null, 0x9000);
                }
                case 0xB2:
                case 0xDC: {
                    java.util.List<byte[]> rs = ef == null ? null : records.get(ef);
                    if (rs == null) {
                        return sw(null, 0x6981);
                    }
                    if (p2 != 4 || p1 < 1 || p1 > rs.size()) {
                        return sw(null, 0x6A83);
                    }
                    byte[] rec = rs.get(p1 - 1);
                    if ((ins == 0xB2 ? le != 0 && le != rec.length : lc != rec.length)) {
                        return sw(null, 0x6700);
                    }
                    if (ins == 0xB2) {
                        return sw(rec.clone(), 0x9000);
                    }
                    rs.set(p1 - 1, data);
                    return sw(null, 0x9000);
                }
                default:
                    return sw(null, 0x6D00);
            }
        }

        private boolean isDf(String path) {
            for (String p : binaries.keySet()) {
                if (p.startsWith(path + "/")) {
                    return true;
                }
            }
            for (String p : records.keySet()) {
                if (p.startsWith(path + "/")) {
                    return true;
                }
            }
            return false;
        }

        /** GSM file information: size (2-3), file id (4-5), type (6: 01 MF, 02 DF, 04 EF), structure (13), record length (14). */
        private byte[] info(String path, boolean dir, byte[] fid) {
            byte[] i = new byte[15];
            java.util.List<byte[]> rs = records.get(path);
            int size = dir ? 0 : rs != null ? rs.size() * rs.get(0).length : binaries.get(path).length;
            i[2] = (byte) (size >> 8);
            i[3] = (byte) size;
            System.arraycopy(fid, 0, i, 4, Math.min(2, fid.length));
            i[6] = (byte) (dir ? "3F00".equals(path) ? 1 : 2 : 4);
            i[13] = (byte) (rs != null ? 1 : 0);
            i[14] = (byte) (rs != null ? rs.get(0).length : 0);
            return i;
        }

        private static byte[] sw(byte[] data, int sw) {
            byte[] out = Arrays.copyOf(data == null ? new byte[0] : data, (data == null ? 0 : data.length) + 2);
            out[out.length - 2] = (byte) (sw >> 8);
            out[out.length - 1] = (byte) sw;
            return out;
        }

        private static byte[] filled(int n) {
            byte[] b = new byte[n];
            Arrays.fill(b, (byte) 0xFF);
            return b;
        }

        private static String HexUtil(byte[] b) {
            return RfCard.HexUtil(b);
        }
    }

    private void light(int mask, String state) {
        for (int bit = 1; bit <= 16; bit <<= 1) {
            if ((mask & bit) != 0) {
                lights.put(bit, state);
            }
        }
    }

    private void show(String line) {
        (holdUntilFlush ? held : screen).add(line);
    }

    /** A packed menu: per item its level (BCD), enabled flag, GBK name (four-byte length) and five-char code. */
    private void menu(byte[] data) {
        menu.clear();
        Reader r = new Reader(data);
        while (r.pos < data.length) {
            String level = String.format("%02X%02X", r.fixed(1)[0], r.fixed(1)[0]);
            r.fixed(1);
            int n = r.int32();
            menu.add(level + " " + new String(r.fixed(n), GBK) + " " + new String(r.fixed(5), GBK));
        }
    }

    private void readTlv(byte[] data) {
        int pos = 0;
        while (pos < data.length) {
            int tag = data[pos++] & 0xFF;
            if ((tag & 0x1F) == 0x1F) {
                do {
                    tag = (tag << 8) | (data[pos] & 0xFF);
                } while ((data[pos++] & 0x80) != 0);
            }
            int len = data[pos++] & 0xFF;
            if (len > 0x80) {
                int n = len & 0x7F;
                len = 0;
                for (int i = 0; i < n; i++) {
                    len = (len << 8) | (data[pos++] & 0xFF);
                }
            }
            params.put(tag, Arrays.copyOfRange(data, pos, pos + len));
            pos += len;
        }
    }

    private static void writeTlv(ByteArrayOutputStream out, int tag, byte[] v) {
        if (tag > 0xFF) {
            out.write(tag >> 8);
        }
        out.write(tag);
        if (v.length > 127) {
            out.write(0x81);
        }
        out.write(v.length);
        out.write(v, 0, v.length);
    }

    private static byte[] error(String code) {
        return code.getBytes(GBK);
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] time(Date d) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(d).getBytes(GBK);
    }

    private static Date parse(String s) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(s);
        } catch (Exception e) {
            throw new IllegalArgumentException(s);
        }
    }

    private static byte[] long64(long v) {
        byte[] b = new byte[8];
        for (int i = 7; i >= 0; i--, v >>>= 8) {
            b[i] = (byte) v;
        }
        return b;
    }

    /** Reads the fields of a request body. */
    static class Reader {
        final byte[] data;
        int pos;

        Reader(byte[] data) {
            this.data = data;
        }

        byte[] fixed(int n) {
            byte[] b = Arrays.copyOfRange(data, pos, pos + n);
            pos += n;
            return b;
        }

        byte[] var() {
            int n = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
            pos += 2;
            return fixed(n);
        }

        String string() {
            return new String(var(), GBK);
        }

        int int16() {
            byte[] b = fixed(2);
            return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
        }

        int int32() {
            byte[] b = fixed(4);
            return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
        }
    }

    /** Writes a reply body: code "00", then the fields. */
    static class Writer {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Writer() {
            out.write('0');
            out.write('0');
        }

        Writer fixed(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        Writer var(byte[] b) {
            out.write(b.length >> 8);
            out.write(b.length);
            return fixed(b);
        }

        byte[] done() {
            return out.toByteArray();
        }
    }

    /** A one-way byte pipe that any thread may write to. */
    public static class Pipe {
        private final LinkedBlockingQueue<byte[]> chunks = new LinkedBlockingQueue<>();
        private static final byte[] EOF = new byte[0];
        public final OutputStream out = new OutputStream() {
            @Override
            public void write(int b) {
                chunks.add(new byte[]{(byte) b});
            }

            @Override
            public void write(byte[] b, int off, int len) {
                chunks.add(Arrays.copyOfRange(b, off, off + len));
            }

            @Override
            public void close() {
                chunks.add(EOF);
            }
        };
        public final InputStream in = new InputStream() {
            private byte[] current = new byte[0];
            private int pos;
            private boolean closed;

            @Override
            public int read() throws IOException {
                while (pos >= current.length) {
                    if (closed) {
                        return -1;
                    }
                    try {
                        current = chunks.take();
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                    pos = 0;
                    if (current == EOF) {
                        closed = true;
                        return -1;
                    }
                }
                return current[pos++] & 0xFF;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int first = read();
                if (first < 0) {
                    return -1;
                }
                b[off] = (byte) first;
                int n = Math.min(len - 1, current.length - pos);
                System.arraycopy(current, pos, b, off + 1, n);
                pos += n;
                return n + 1;
            }

            @Override
            public int available() {
                int n = current.length - pos;
                for (byte[] c : chunks) {
                    n += c.length;
                }
                return n;
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }
}
