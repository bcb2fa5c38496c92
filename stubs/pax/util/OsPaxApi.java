// Stand-in for the PAX terminal's native OS API (pax.util.OsPaxApi, a JNI library, not
// obtainable): the contactless reader part. A card is put in the field with present(); the calls
// answer from it with the PAX return codes: 0 done, 1 parameter error, 2 module not opened,
// 3 no card or card not activated, 6 card still in the field.
package pax.util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class OsPaxApi {
    /** A contactless card: type, UID, SAK, ATS; 64 M1 blocks (key A / key B in each trailer); APDUs. */
    public static class Card {
        public byte type = 'M';
        public byte[] uid;
        public byte sak = 0x08;
        public byte[] ats = new byte[0];
        public final byte[][] blocks = new byte[64][16];
        public final Map<String, byte[]> apdus = new HashMap<>();

        public Card(byte[] uid) {
            this.uid = uid;
            for (int s = 0; s < 16; s++) Arrays.fill(blocks[s * 4 + 3], (byte) 0xFF);
        }
    }

    static boolean opened;
    static Card card;
    static boolean active;
    static int authenticatedSector = -1;
    static byte[] config = new byte[124];

    public static void present(Card c) {
        card = c;
        active = false;
        authenticatedSector = -1;
    }

    static String hex(byte[] b, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) sb.append(String.format("%02X", b[i]));
        return sb.toString();
    }

    static byte[] answer(byte[] apdu) {
        byte[] r = card.apdus.get(hex(apdu, 0, apdu.length));
        return r != null ? r : new byte[]{0x6D, 0x00};
    }

    public static byte PiccOpen() throws IOException { opened = true; return 0; }
    public static void PiccClose() throws IOException { opened = false; active = false; }
    public static void PiccLight(byte slot, byte mode) throws IOException { }
    public static byte PiccInitFelica(byte slot, byte len) throws IOException { return (byte) (opened ? 0 : 2); }
    public static void PiccSetupIdCard(byte cmd, int time) throws IOException { }

    /** 'r'/'R' reads the module configuration into buf, 'w'/'W' stores it. */
    public static byte PiccSetup(byte cmd, byte[] buf) throws IOException {
        if (cmd == 'w' || cmd == 'W') config = buf.clone();
        else System.arraycopy(config, 0, buf, 0, Math.min(buf.length, config.length));
        return 0;
    }

    /** uid comes back length-prefixed, atr holds the ATS. */
    public static byte PiccDetect(byte mode, byte[] type, byte[] uid, byte[] sak, byte[] atr) throws IOException {
        if (!opened) return 2;
        if (card == null) return 3;
        type[0] = card.type;
        uid[0] = (byte) card.uid.length;
        System.arraycopy(card.uid, 0, uid, 1, card.uid.length);
        sak[0] = card.sak;
        System.arraycopy(card.ats, 0, atr, 0, card.ats.length);
        active = true;
        return 0;
    }

    public static byte PiccRemove(byte timeOut, byte mode) throws IOException {
        if (!opened) return 2;
        return (byte) (card != null ? 6 : 0);
    }

    public static byte PiccCmdExchange(int sendLen, byte[] apdu, int[] recvLen, byte[] recv) throws IOException {
        if (!opened) return 2;
        if (card == null || !active) return 3;
        byte[] r = answer(Arrays.copyOf(apdu, sendLen));
        if (r.length > recv.length) return 1;
        System.arraycopy(r, 0, recv, 0, r.length);
        recvLen[0] = r.length;
        return 0;
    }

    /**
     * APDU_SEND: command (4), Lc (2, little-endian), data (512), Le (2); APDU_RESP: length (2),
     * data (512), SW1, SW2.
     */
    public static byte PiccIsoCommand(byte slot, byte[] send, byte[] recv) throws IOException {
        if (!opened) return 2;
        if (card == null || !active) return 3;
        ByteBuffer in = ByteBuffer.wrap(send).order(ByteOrder.LITTLE_ENDIAN);
        byte[] head = new byte[4];
        in.get(head);
        int lc = in.getShort();
        byte[] apdu = Arrays.copyOf(head, 4 + (lc > 0 ? 1 + lc : 0));
        if (lc > 0) {
            apdu[4] = (byte) lc;
            System.arraycopy(send, 6, apdu, 5, lc);
        }
        byte[] r = answer(apdu);
        ByteBuffer out = ByteBuffer.wrap(recv).order(ByteOrder.LITTLE_ENDIAN);
        out.putShort((short) (r.length - 2));
        out.put(r, 0, r.length - 2);
        out.position(2 + 512);
        out.put(r[r.length - 2]).put(r[r.length - 1]);
        return 0;
    }

    /** mode 'A' or 'B' selects the trailer key; uid must be the card's. */
    public static byte M1Authority(byte mode, byte blkNo, byte[] key, byte[] uid) throws IOException {
        if (card == null || !active) return 3;
        byte[] trailer = card.blocks[(blkNo & 0x3F) / 4 * 4 + 3];
        int from = mode == 'B' ? 10 : 0;
        boolean ok = Arrays.equals(uid, card.uid) && Arrays.equals(key, Arrays.copyOfRange(trailer, from, from + 6));
        authenticatedSector = ok ? (blkNo & 0x3F) / 4 : -1;
        return (byte) (ok ? 0 : 4);
    }

    static boolean authorised(byte blkNo) {
        return card != null && active && (blkNo & 0x3F) / 4 == authenticatedSector;
    }

    public static byte M1ReadBlock(byte blkNo, byte[] out) throws IOException {
        if (!authorised(blkNo)) return 3;
        System.arraycopy(card.blocks[blkNo & 0x3F], 0, out, 0, 16);
        return 0;
    }

    public static byte M1WriteBlock(byte blkNo, byte[] in) throws IOException {
        if (!authorised(blkNo)) return 3;
        System.arraycopy(in, 0, card.blocks[blkNo & 0x3F], 0, 16);
        return 0;
    }

    /** Value blocks (little-endian value in bytes 0-3): '+' increment, '-' decrement, '>' copy to valNo. */
    public static byte M1Operate(byte opType, byte blkNo, byte[] value, byte valNo) throws IOException {
        if (!authorised(blkNo)) return 3;
        ByteBuffer v = ByteBuffer.wrap(card.blocks[blkNo & 0x3F]).order(ByteOrder.LITTLE_ENDIAN);
        int amount = value == null ? 0 : ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getInt();
        int now = v.getInt(0);
        byte[] target = card.blocks[valNo & 0x3F];
        if (opType == '+') now += amount;
        else if (opType == '-') now -= amount;
        else if (opType != '>') return 1;
        byte[] result = card.blocks[blkNo & 0x3F].clone();
        ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN).putInt(0, now);
        System.arraycopy(result, 0, target, 0, 16);
        return 0;
    }
}
