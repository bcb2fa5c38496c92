// Part of the stand-in for the POS terminal ROM's "com.pos.service.emvcore": a small EMV kernel
// that runs a transaction against the card placed in the card stand-in. It selects the first
// loaded application the card accepts, reads record 1 of SFI 1 into the tag store, and decides
// online (amount over the application's floor limit) or offline approval; outcomes go to the
// service's listeners.
package com.pos.service;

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
    public int status, outcome, selected = -1, cardKind, onlineResult;

    public EmvKernel(EmvCoreServiceStandIn service) {
        this.service = service;
    }

    private PlacedCard card() {
        return PosServices.card == null ? null : PosServices.card.card;
    }

    public void reset() {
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
