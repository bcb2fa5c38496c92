package app.nfc3;

import util.ByteUtils;

import java.util.Arrays;

/**
 * The card operations a reader runs on the powered card, each as APDUs through its FrameProcessor.
 * SIM files are reached in the GSM form (class A0, GET RESPONSE for a file's record length); the
 * fallbacks use the UICC form (class 00, whole records). Text results are the value read, or "-1"
 * when the card refuses; writes give 1 when the card took them, else -1.
 */
public class CardCommand {
    public static final String FAILED = "-1";
    public static final String MF = "3F00", DF_TELECOM = "7F10", DF_GSM = "7F20";
    public static final String EF_ICCID = "2FE2", EF_IMSI = "6F07", EF_MSISDN = "6F40", EF_SMSP = "6F42";
    /** The PBOC debit application: its track 2 equivalent (tag 57) and electronic cash balance (9F79). */
    public static final String PBOC_AID = "A000000333010101";

    public final FrameProcessor reader;
    /** The status word of the last exchange, -1 when the reader gave no answer. */
    public int sw;

    public CardCommand(FrameProcessor reader) {
        this.reader = reader;
    }

    /** Sends one APDU (hex), keeps its status word and returns the data before it. */
    public byte[] send(String apdu) {
        byte[] r = reader.readRawData(ByteUtils.hexToBytes(apdu));
        if (r == null || r.length < 2) {
            sw = -1;
            return new byte[0];
        }
        sw = ((r[r.length - 2] & 0xFF) << 8) | (r[r.length - 1] & 0xFF);
        return Arrays.copyOf(r, r.length - 2);
    }

    /** Selects each file of the path in turn; a GSM card answers 9Fxx, a UICC 9000 or 61xx. */
    public boolean select(String cla, String... path) {
        for (String fid : path) {
            send(cla + "A400" + ("A0".equals(cla) ? "00" : "0C") + "02" + fid);
            if (sw != 0x9000 && (sw >> 8) != 0x9F && (sw >> 8) != 0x61) {
                return false;
            }
        }
        return true;
    }

    public byte[] readBinary(String cla, int length, String... path) {
        if (!select(cla, path)) {
            return null;
        }
        byte[] data = send(String.format("%sB00000%02X", cla, length));
        return sw == 0x9000 ? data : null;
    }

    /** Record n of a linear file; the GSM card is asked the record length, the UICC gives the whole record for Le 00. */
    public byte[] readRecord(String cla, int n, String... path) {
        if (!select(cla, path)) {
            return null;
        }
        int length = recordLength(cla);
        byte[] data = send(String.format("%sB2%02X04%02X", cla, n, length));
        return sw == 0x9000 ? data : null;
    }

    private int recordLength(String cla) {
        if (!"A0".equals(cla) || (sw >> 8) != 0x9F) {
            return 0;
        }
        byte[] info = send(String.format("A0C00000%02X", sw & 0xFF));
        return sw == 0x9000 && info.length > 14 ? info[14] & 0xFF : 0;
    }

    private int update(String apdu) {
        send(apdu);
        return sw == 0x9000 ? 1 : -1;
    }

    /** ICCID: the card's number, from EF_ICCID. */
    public String readCardNo() {
        byte[] b = readBinary("A0", 10, MF, EF_ICCID);
        return b == null || b.length == 0 ? FAILED : digits(b, 0, b.length);
    }

    /** IMSI from EF_IMSI: its length byte, then the digits after the parity nibble; "-1" for a blank file. */
    public String readId() {
        return imsi("A0");
    }

    public String readIdFallback() {
        return imsi("00");
    }

    private String imsi(String cla) {
        byte[] b = readBinary(cla, 9, MF, DF_GSM, EF_IMSI);
        if (b == null || b.length < 2 || b[0] < 1 || b[0] > 8) {
            return FAILED;
        }
        String d = digits(b, 1, 1 + b[0]);
        return d.length() < 2 ? FAILED : d.substring(1);
    }

    /** The IMSI's country code (MCC, "460" for China), or "-1" when the card holds no IMSI yet. */
    public String readFlag() {
        String imsi = readId();
        return FAILED.equals(imsi) ? FAILED : imsi.substring(0, Math.min(3, imsi.length()));
    }

    /** MSISDN, the subscriber number in EF_MSISDN record 1 (the last 14 bytes: length, TON/NPI, digits). */
    public String readNumber() {
        return msisdn("A0");
    }

    public String readNumberFallback() {
        return msisdn("00");
    }

    private String msisdn(String cla) {
        byte[] r = readRecord(cla, 1, MF, DF_TELECOM, EF_MSISDN);
        if (r == null || r.length < 14) {
            return FAILED;
        }
        int at = r.length - 14;
        int len = r[at] & 0xFF;
        String d = len < 2 || len > 11 ? "" : digits(r, at + 2, at + 1 + len);
        return d.isEmpty() ? FAILED : ((r[at + 1] & 0x70) == 0x10 ? "+" : "") + d;
    }

    /** The card's identities, "ICCID||IMSI||MSISDN", each "-1" where it can't be read. */
    public String readData() {
        return readCardNo() + "||" + readId() + "||" + readNumber();
    }

    /** The SMS service centre address of EF_SMSP record 1, as writeSms writes it. */
    public String readField() {
        byte[] r = readRecord("A0", 1, MF, DF_TELECOM, EF_SMSP);
        if (r == null || r.length < 28 || (r[r.length - 28] & 0x02) != 0) {
            return FAILED;
        }
        int at = r.length - 28 + 13;
        int len = r[at] & 0xFF;
        String d = len < 2 || len > 11 ? "" : digits(r, at + 2, at + 1 + len);
        return d.isEmpty() ? FAILED : ((r[at + 1] & 0x70) == 0x10 ? "+" : "") + d;
    }

    /** Writes the IMSI into EF_IMSI: length 08, the parity nibble (9 odd, 1 even count), the digits swapped. */
    public int writeImsi(String imsi) {
        String body = swapped((imsi.length() % 2 == 1 ? "9" : "1") + imsi);
        String file = String.format("%02X", body.length() / 2) + body;
        while (file.length() < 18) {
            file += "FF";
        }
        return select("A0", MF, DF_GSM, EF_IMSI) ? update("A0D6000009" + file) : -1;
    }

    /**
     * Writes the service centre address into EF_SMSP record smcId + 1, keeping the record's other
     * parameters, and marks the address present in its parameter indicators.
     */
    public int writeSms(String sms, byte smcId) {
        byte[] r = readRecord("A0", smcId + 1, MF, DF_TELECOM, EF_SMSP);
        if (r == null || r.length < 28) {
            return -1;
        }
        String number = sms.startsWith("+") ? sms.substring(1) : sms;
        byte[] address = ByteUtils.hexToBytes(swapped(number));
        int at = r.length - 28;
        r[at] &= ~0x02;
        Arrays.fill(r, at + 13, at + 25, (byte) 0xFF);
        r[at + 13] = (byte) (address.length + 1);
        r[at + 14] = (byte) (sms.startsWith("+") ? 0x91 : 0x81);
        System.arraycopy(address, 0, r, at + 15, Math.min(address.length, 10));
        return update(String.format("A0DC%02X04%02X", smcId + 1, r.length) + ByteUtils.bytesToHex(r));
    }

    /** SELECT by AID: the application's FCI (hex), or "-1" when the card has no such application. */
    public String query(String aid) {
        byte[] fci = selectAid(aid);
        return fci == null ? FAILED : ByteUtils.bytesToHex(fci);
    }

    private byte[] selectAid(String aid) {
        byte[] fci = send(String.format("00A40400%02X%s00", aid.length() / 2, aid));
        if ((sw >> 8) == 0x61) {
            fci = send(String.format("00C00000%02X", sw & 0xFF));
        }
        return sw == 0x9000 ? fci : null;
    }

    /** Track 2 equivalent data (tag 57) of the PBOC application's first record (SFI 1). */
    public String readTrack() {
        if (selectAid(PBOC_AID) == null) {
            return FAILED;
        }
        byte[] track = tag(send("00B2010C00"), 0x57);
        return sw != 0x9000 || track == null ? FAILED : ByteUtils.bytesToHex(track);
    }

    /** The PBOC electronic cash balance (GET DATA 9F79), in cents. */
    public String readBalance() {
        if (selectAid(PBOC_AID) == null) {
            return FAILED;
        }
        byte[] balance = tag(send("80CA9F7900"), 0x9F79);
        return sw != 0x9000 || balance == null ? FAILED : String.valueOf(Long.parseLong(ByteUtils.bytesToHex(balance)));
    }

    /**
     * Selects the application aid (unless empty) and sends header (CLA INS P1 P2) with data and le:
     * "0" when the card answers 9000 alone, else "SW||data" in hex; "-1" when the application is absent.
     */
    public String process(String aid, String header, String data, String le) {
        if (!aid.isEmpty() && selectAid(aid) == null) {
            return FAILED;
        }
        String apdu = header + (data.isEmpty() ? "" : String.format("%02X", data.length() / 2) + data) + le;
        byte[] out = send(apdu);
        if (sw == 0x9000 && out.length == 0) {
            return "0";
        }
        return String.format("%04X", sw & 0xFFFF) + "||" + ByteUtils.bytesToHex(out);
    }

    /** The value of a tag in BER-TLV data, looking inside constructed ones. */
    static byte[] tag(byte[] data, int wanted) {
        int pos = 0;
        while (pos + 1 < data.length) {
            boolean constructed = (data[pos] & 0x20) != 0;
            int tag = data[pos++] & 0xFF;
            if ((tag & 0x1F) == 0x1F) {
                tag = (tag << 8) | (data[pos++] & 0xFF);
            }
            int len = data[pos++] & 0xFF;
            if (len == 0x81) {
                len = data[pos++] & 0xFF;
            }
            if (pos + len > data.length) {
                return null;
            }
            byte[] value = Arrays.copyOfRange(data, pos, pos + len);
            if (tag == wanted) {
                return value;
            }
            byte[] inner = constructed ? tag(value, wanted) : null;
            if (inner != null) {
                return inner;
            }
            pos += len;
        }
        return null;
    }

    /** Digits held low nibble first, up to the first F filler. */
    static String digits(byte[] b, int from, int to) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < to && i < b.length; i++) {
            for (int d : new int[]{b[i] & 0xF, (b[i] >> 4) & 0xF}) {
                if (d > 9) {
                    return s.toString();
                }
                s.append(d);
            }
        }
        return s.toString();
    }

    /** Digits as hex with each pair swapped, an odd count padded with F. */
    static String swapped(String digits) {
        String d = digits.length() % 2 == 1 ? digits + "F" : digits;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < d.length(); i += 2) {
            s.append(d.charAt(i + 1)).append(d.charAt(i));
        }
        return s.toString();
    }
}
