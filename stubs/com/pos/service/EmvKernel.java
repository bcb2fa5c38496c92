// Part of the stand-in for the POS terminal ROM's "com.pos.service.emvcore": a small EMV kernel
// that runs a transaction against the card placed in the card stand-in. It selects the first
// loaded application the card accepts, reads record 1 of SFI 1 into the tag store, and decides
// online (amount over the application's floor limit) or offline approval; outcomes go to the
// service's listeners.
package com.pos.service;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.pos.sdk.emvcore.PosEmvAppList;
import com.pos.sdk.emvcore.PosEmvCapk;
import com.pos.sdk.utils.PosByteArray;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.emv4.PosEmvCoreListener;

public class EmvKernel {
    /** Outcomes reported through onEventReported(outcome, application index). */
    public static final int APPROVED_OFFLINE = 1, ONLINE_REQUEST = 2, DECLINED = 3;
    /** Errors reported through onDataReceived(error, 0). */
    public static final int NO_CARD = 1, NO_APPLICATION = 2, CARD_ERROR = 3;
    public final EmvCoreServiceStandIn service;
    public final Handler detector = new Handler(Looper.getMainLooper());
    public int status, outcome, selected = -1, cardKind, onlineResult;
    /** The result the caller gave for the current CVM; -1000 when none was given. */
    public int cvmResult = -1000;
    public byte[] scriptResult;

    public EmvKernel(EmvCoreServiceStandIn service) {
        this.service = service;
    }

    private PlacedCard card() {
        return PosServices.card == null ? null : PosServices.card.card;
    }

    public void reset() {
        service.tags.keySet().removeIf(tag -> tag != 0x9F02 && tag != 0x9F03 && tag != 0x9C);
        cvmResult = -1000;
        scriptResult = null;
        status = 0;
        outcome = 0;
        selected = -1;
        onlineResult = 0;
    }

    public void abort() {
        status = 0;
    }

    public void finish() {
        status = 0;
        detector.removeCallbacksAndMessages(null);
    }

    /**
     * Card search for the kinds in mask (1 chip, 2 magnetic, 4 contactless): the placed card is
     * reported through onStatusChanged with its kind (1 chip, 2 contactless, 4 magnetic), else
     * after timeout ms the error NO_CARD.
     */
    public int detect(int mask, int timeout) {
        int kinds = (mask & 1) | ((mask & 2) << 1) | ((mask & 4) >> 1);
        if (kinds == 0) {
            return -1;
        }
        PlacedCard card = card();
        if (card != null && (card.kind & kinds) != 0) {
            cardKind = card.kind;
            for (PosEmvCoreListener listener : new ArrayList<>(service.listeners)) {
                try {
                    listener.onStatusChanged(card.kind);
                } catch (RemoteException ignored) {
                }
            }
        } else {
            detector.postDelayed(() -> error(NO_CARD), timeout);
        }
        return 0;
    }

    /** Track 1, 2 or 3 of the magnetic card detected. */
    public byte[] track(int number) {
        PlacedCard card = card();
        if (card == null || card.kind != PosCardServiceStandIn.PosCardInfoKinds.MAG || number < 1 || number > 3) {
            return null;
        }
        return card.tracks[number - 1];
    }

    public void start() {
        reset();
        PlacedCard card = card();
        if (card == null || card.kind == PosCardServiceStandIn.PosCardInfoKinds.MAG) {
            error(NO_CARD);
            return;
        }
        cardKind = card.kind;
        status = 1;
        for (int i = 0; i < service.apps.size() && selected < 0; i++) {
            byte[] aid = Arrays.copyOf(service.apps.get(i).aid, service.apps.get(i).aidLen);
            byte[] select = new byte[6 + aid.length];
            select[1] = (byte) 0xA4;
            select[2] = 0x04;
            select[4] = (byte) aid.length;
            System.arraycopy(aid, 0, select, 5, aid.length);
            if (ok(card.exchange(select))) {
                selected = i;
                service.tags.put(0x4F, aid);
                service.tags.put(0x84, aid);
            }
        }
        if (selected < 0) {
            error(NO_APPLICATION);
            return;
        }
        byte[] record = card.exchange(new byte[] {0x00, (byte) 0xB2, 0x01, 0x0C, 0x00});
        if (!ok(record)) {
            error(CARD_ERROR);
            return;
        }
        parse(Arrays.copyOf(record, record.length - 2), service.tags);
        byte[] amount = service.tags.get(0x9F02);
        long value = amount == null ? 0 : Long.parseLong(toHex(amount));
        outcome = overFloorLimit(value) ? ONLINE_REQUEST : APPROVED_OFFLINE;
        status = 2;
        for (PosEmvCoreListener listener : new ArrayList<>(service.listeners)) {
            try {
                listener.onEventReported(outcome, selected);
            } catch (RemoteException ignored) {
            }
        }
    }

    private void error(int code) {
        status = 0;
        for (PosEmvCoreListener listener : new ArrayList<>(service.listeners)) {
            try {
                listener.onDataReceived(code, 0);
            } catch (RemoteException ignored) {
            }
        }
    }

    public boolean overFloorLimit(long amount) {
        PosEmvAppList app = selected >= 0 ? service.apps.get(selected) : service.apps.isEmpty() ? null : service.apps.get(0);
        return app == null || amount > app.floorLimit;
    }

    public int findApp(String aid) {
        for (int i = 0; i < service.apps.size(); i++) {
            PosEmvAppList app = service.apps.get(i);
            if (toHex(Arrays.copyOf(app.aid, app.aidLen)).equalsIgnoreCase(aid)) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the CAPK named by RID and key index in hex, e.g. "A00000033301". */
    public int findCapk(String ridAndIndex) {
        for (int i = 0; i < service.capks.size(); i++) {
            PosEmvCapk capk = service.capks.get(i);
            if ((toHex(capk.RID) + String.format("%02X", capk.KeyID)).equalsIgnoreCase(ridAndIndex)) {
                return i;
            }
        }
        return -1;
    }

    // The steps of a transaction the caller drives one by one. Return codes: 0 done, -5 card
    // error, -99 next CVM, -31 go online, -11 declined.

    public int select(String aid) {
        reset();
        PlacedCard card = card();
        if (card == null) {
            return -5;
        }
        cardKind = card.kind;
        byte[] id = hex(aid);
        byte[] command = new byte[6 + id.length];
        command[1] = (byte) 0xA4;
        command[2] = 0x04;
        command[4] = (byte) id.length;
        System.arraycopy(id, 0, command, 5, id.length);
        byte[] response = card.exchange(command);
        if (!ok(response)) {
            return -1;
        }
        parse(Arrays.copyOf(response, response.length - 2), service.tags);
        service.tags.put(0x4F, id);
        service.tags.put(0x84, id);
        service.tags.put(0x95, new byte[5]);
        service.tags.put(0x9B, new byte[2]);
        byte[] unpredictable = new byte[4];
        new java.security.SecureRandom().nextBytes(unpredictable);
        service.tags.put(0x9F37, unpredictable);
        service.tags.put(0x9A, hex(new java.text.SimpleDateFormat("yyMMdd", java.util.Locale.US).format(new java.util.Date())));
        selected = findApp(aid);
        status = 1;
        return 0;
    }

    public int gpo() {
        byte[] response = card() == null ? null : card().exchange(hex("80A8000002830000"));
        if (response == null || !ok(response)) {
            return -5;
        }
        byte[] body = Arrays.copyOf(response, response.length - 2);
        if (body.length > 2 && body[0] == (byte) 0x80) {
            service.tags.put(0x82, Arrays.copyOfRange(body, 2, 4));
            service.tags.put(0x94, Arrays.copyOfRange(body, 4, body.length));
        } else {
            parse(body, service.tags);
        }
        return 0;
    }

    public int readRecords() {
        byte[] afl = service.tags.getOrDefault(0x94, new byte[] {0x08, 0x01, 0x01, 0x00});
        for (int i = 0; i + 3 < afl.length; i += 4) {
            for (int record = afl[i + 1]; record <= afl[i + 2]; record++) {
                byte[] response = card().exchange(new byte[] {0x00, (byte) 0xB2, (byte) record, (byte) ((afl[i] & 0xF8) | 4), 0x00});
                if (!ok(response)) {
                    return -5;
                }
                parse(Arrays.copyOf(response, response.length - 2), service.tags);
            }
        }
        return service.tags.containsKey(0x5A) ? 0 : -5;
    }

    /** Marks offline data authentication as not performed when no CAPK matches the card's. */
    public int cardAuth() {
        byte[] index = service.tags.get(0x8F);
        byte[] aid = service.tags.get(0x4F);
        if (index == null || aid == null || findCapk(toHex(Arrays.copyOf(aid, 5)) + toHex(index)) < 0) {
            service.tags.get(0x95)[0] |= (byte) 0x80;
        }
        service.tags.get(0x9B)[0] |= (byte) 0x80;
        return 0;
    }

    /** Sets "expired application" in the TVR when 5F24 (YYMMDD) is before today (9A). */
    public int restrictions() {
        byte[] expiry = service.tags.get(0x5F24);
        if (expiry != null && toHex(expiry).compareTo(toHex(service.tags.get(0x9A))) < 0) {
            service.tags.get(0x95)[1] |= 0x40;
        }
        return 0;
    }

    /** The method codes of the card's CVM list (tag 8E), or "no CVM" (31) without one. */
    public int fillCvm(byte[] out) {
        Arrays.fill(out, (byte) 0);
        byte[] list = service.tags.get(0x8E);
        int count = 0;
        if (list == null) {
            out[count++] = 31;
        } else {
            for (int i = 8; i + 1 < list.length && count < out.length - 1; i += 2) {
                out[count++] = (byte) (list[i] & 0x3F);
            }
        }
        return count;
    }

    public int pinTryCount() {
        byte[] response = card().exchange(hex("80CA9F1700"));
        return ok(response) && response.length >= 6 ? response[3] & 0xFF : 3;
    }

    /** Passes the current CVM when its result is 0 or more, or needs none; -99 otherwise. */
    public int holderVerify() {
        int result = cvmResult;
        cvmResult = -1000;
        if (result < 0 && result != -1000) {
            return -99;
        }
        service.tags.get(0x9B)[0] |= 0x40;
        return 0;
    }

    /** Sets "floor limit exceeded" in the TVR when the amount is over the floor limit. */
    public int riskManagement() {
        byte[] amount = service.tags.get(0x9F02);
        if (overFloorLimit(amount == null ? 0 : Long.parseLong(toHex(amount)))) {
            service.tags.get(0x95)[3] |= (byte) 0x80;
        }
        service.tags.get(0x9B)[0] |= 0x08;
        return 0;
    }

    /** Asks the card for an ARQC when the TVR has bits set, else for a TC. */
    public int generateAc() {
        boolean online = false;
        for (byte b : service.tags.get(0x95)) {
            online |= b != 0;
        }
        return cryptogram(online ? 0x80 : 0x40);
    }

    /** Second GENERATE AC: a TC when the host approved (0), else an AAC; scripts run first. */
    public int online(int result, byte[] rspCode, byte[] arpc, byte[] script) {
        onlineResult = result;
        if (rspCode != null) {
            service.tags.put(0x8A, rspCode);
        }
        if (arpc != null) {
            service.tags.put(0x91, arpc);
        }
        if (script != null) {
            runScripts(script);
        }
        return cryptogram(result == 0 ? 0x40 : 0x00);
    }

    private int cryptogram(int kind) {
        ByteArrayOutputStream cdol = new ByteArrayOutputStream();
        for (int tag : new int[] {0x9F02, 0x9F03, 0x9F1A, 0x95, 0x5F2A, 0x9A, 0x9C, 0x9F37}) {
            byte[] value = service.tags.getOrDefault(tag, new byte[tag == 0x95 ? 5 : tag == 0x9F02 || tag == 0x9F03 ? 6 : tag == 0x9C ? 1 : tag == 0x9A ? 3 : tag == 0x9F37 ? 4 : 2]);
            cdol.write(value, 0, value.length);
        }
        byte[] data = cdol.toByteArray();
        byte[] command = new byte[6 + data.length];
        command[0] = (byte) 0x80;
        command[1] = (byte) 0xAE;
        command[2] = (byte) kind;
        command[4] = (byte) data.length;
        System.arraycopy(data, 0, command, 5, data.length);
        byte[] response = card().exchange(command);
        if (!ok(response)) {
            return -5;
        }
        parse(Arrays.copyOf(response, response.length - 2), service.tags);
        byte[] cid = service.tags.get(0x9F27);
        int type = cid == null ? 0 : cid[0] & 0xC0;
        status = type == 0x80 ? 3 : 2;
        return type == 0x40 ? 0 : type == 0x80 ? -31 : -11;
    }

    /** Sends the commands (tag 86) of the issuer scripts; DF31 gets 0x20 or 0x10 and the script id. */
    private void runScripts(byte[] scripts) {
        java.util.TreeMap<Integer, byte[]> parts = new java.util.TreeMap<>();
        ByteArrayOutputStream results = new ByteArrayOutputStream();
        int i = 0;
        while (i + 1 < scripts.length) {
            int tag = scripts[i] & 0xFF;
            int length = scripts[i + 1] & 0xFF;
            byte[] template = Arrays.copyOfRange(scripts, i + 2, Math.min(i + 2 + length, scripts.length));
            i += 2 + length;
            if (tag != 0x71 && tag != 0x72) {
                continue;
            }
            boolean passed = true;
            int j = 0;
            byte[] id = new byte[4];
            while (j + 1 < template.length) {
                int inner = template[j] & 0xFF;
                int innerLength = template[j + 1] & 0xFF;
                if (inner == 0x9F && j + 2 < template.length) {
                    id = Arrays.copyOfRange(template, j + 3, Math.min(j + 3 + (template[j + 2] & 0xFF), template.length));
                    j += 3 + (template[j + 2] & 0xFF);
                    continue;
                }
                byte[] command = Arrays.copyOfRange(template, j + 2, Math.min(j + 2 + innerLength, template.length));
                j += 2 + innerLength;
                if (inner == 0x86) {
                    passed &= ok(card().exchange(command));
                }
            }
            results.write(passed ? 0x20 : 0x10);
            results.write(Arrays.copyOf(id, 4), 0, 4);
        }
        scriptResult = results.toByteArray();
        service.tags.put(0xDF31, scriptResult);
    }

    /** GET DATA 9F79, the balance in BCD cents. */
    public int ecBalance() {
        PlacedCard card = card();
        byte[] response = card == null ? null : card.exchange(hex("80CA9F7900"));
        if (response == null || !ok(response) || response.length < 9) {
            return -1;
        }
        return Integer.parseInt(toHex(Arrays.copyOfRange(response, 3, response.length - 2)));
    }

    /** The tags of the transaction as TLV. */
    public byte[] output() {
        if (status != 2) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> tag : service.tags.entrySet()) {
            byte[] t = tag.getKey() > 0xFF ? new byte[] {(byte) (tag.getKey() >> 8), (byte) (int) tag.getKey()} : new byte[] {(byte) (int) tag.getKey()};
            out.write(t, 0, t.length);
            out.write(tag.getValue().length);
            out.write(tag.getValue(), 0, tag.getValue().length);
        }
        return out.toByteArray();
    }

    public byte[] iccData() {
        return output();
    }

    public byte[] track2() {
        return service.tags.get(0x57);
    }

    /** The values of the tags listed in data (two-byte tags), as TLV; the count into second. */
    public int readTlv(byte[] data, int length, PosByteArray first, PosByteArray second) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count = 0;
        for (int i = 0; i + 1 < Math.min(length, data.length); i += 2) {
            int tag = ((data[i] & 0xFF) << 8) | (data[i + 1] & 0xFF);
            byte[] value = service.tags.get(tag > 0xFF && (data[i] & 0x1F) != 0x1F ? data[i] & 0xFF : tag);
            if (value != null) {
                out.write(data, i, (data[i] & 0x1F) == 0x1F ? 2 : 1);
                out.write(value.length);
                out.write(value, 0, value.length);
                count++;
            }
        }
        first.set(out.toByteArray());
        second.set(new byte[] {(byte) count});
        return count > 0 ? 0 : -1;
    }

    private static boolean ok(byte[] response) {
        return response.length >= 2 && response[response.length - 2] == (byte) 0x90 && response[response.length - 1] == 0;
    }

    /** Stores the primitive tags of a BER-TLV buffer, descending into constructed ones. */
    public static void parse(byte[] data, Map<Integer, byte[]> tags) {
        int i = 0;
        while (i < data.length) {
            int first = data[i] & 0xFF;
            int tag = first;
            i++;
            if ((first & 0x1F) == 0x1F) {
                tag = (tag << 8) | (data[i++] & 0xFF);
            }
            int length = data[i++] & 0xFF;
            if (length == 0x81) {
                length = data[i++] & 0xFF;
            }
            byte[] value = Arrays.copyOfRange(data, i, Math.min(i + length, data.length));
            i += length;
            if ((first & 0x20) != 0) {
                parse(value, tags);
            } else {
                tags.put(tag, value);
            }
        }
    }

    public static byte[] bcd(long value, int bytes) {
        return hex(String.format("%0" + (bytes * 2) + "d", value));
    }

    public static byte[] hex(String text) {
        return PlacedCard.hex(text);
    }

    public static String toHex(byte[] data) {
        return PlacedCard.toHex(data);
    }
}
