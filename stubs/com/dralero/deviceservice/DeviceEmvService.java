// Stand-in for the vendor helper app's EMV service (not obtainable). It serves the three binders
// EmvService asks for: the card application (getCardBinder: APDUs to the inserted card and a
// transaction that selects the first application and reads its record), the kernel (getPinBinder:
// values from the card and the last transaction) and the key loader (getKeyBinder: a key table).
// A card is handed to it with insert(); calls it does not serve answer DeviceUnkownException's code.
package com.dralero.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.error.ErrorCodes;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import emv.device.CardAppMsgReport;
import emv.device.EmvServerStub;
import emv.device.FinancialAppStub;
import emv.device.FinancialKernelCmdStub;
import emv.device.KernelMsgReport;
import emv.device.LoadToKernelRequestStub;
import util.BytesCodec;

public class DeviceEmvService extends Service {
    /** No card in the reader: IC card device (3), error 1. */
    public static final int NO_CARD = DeviceMemoryCardService.error(3, 1);
    static final int UNSERVED = ErrorCodes.ERR_UNKNOWN;

    /** An IC card: its ATR, its applications (AID hex) and record files (sfi, record) with data. */
    public static class Card {
        public byte[] atr = {0x3B, 0x02, 0x14, 0x50};
        public final List<String> aids = new ArrayList<>();
        public final Map<String, byte[]> records = new HashMap<>();
        public final Map<String, byte[]> data = new HashMap<>();
        public String selected;

        /** ISO 7816-4: SELECT by name, READ RECORD, GET DATA; anything else is not supported. */
        public byte[] exchange(byte[] apdu) {
            int ins = apdu[1] & 0xFF;
            if (ins == 0xA4 && apdu.length > 5) {
                String aid = BytesCodec.bytesToHex(Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF)));
                if (!aids.contains(aid)) return sw(null, 0x6A82);
                selected = aid;
                byte[] name = BytesCodec.hexToBytes(aid);
                byte[] fci = concat(new byte[]{0x6F, (byte) (name.length + 2), (byte) 0x84, (byte) name.length}, name);
                return sw(fci, 0x9000);
            }
            if (ins == 0xB2) {
                byte[] r = records.get(((apdu[3] & 0xFF) >> 3) + "/" + (apdu[2] & 0xFF));
                return selected == null || r == null ? sw(null, 0x6A83) : sw(r, 0x9000);
            }
            if (ins == 0xCA) {
                byte[] v = data.get(BytesCodec.bytesToHex(new byte[]{apdu[2], apdu[3]}));
                return v == null ? sw(null, 0x6A88) : sw(v, 0x9000);
            }
            return sw(null, 0x6D00);
        }
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    static byte[] sw(byte[] body, int sw) {
        return concat(body == null ? new byte[0] : body, new byte[]{(byte) (sw >> 8), (byte) sw});
    }

    /** BER-TLV: the primitive tags inside the given data, constructed tags opened. */
    public static Map<String, byte[]> parseTlv(byte[] d, Map<String, byte[]> out) {
        int i = 0;
        while (i < d.length) {
            int start = i;
            boolean constructed = (d[i] & 0x20) != 0;
            if ((d[i++] & 0x1F) == 0x1F) {
                while ((d[i++] & 0x80) != 0) { }
            }
            String tag = BytesCodec.bytesToHex(Arrays.copyOfRange(d, start, i));
            int len = d[i++] & 0xFF;
            if (len > 0x80) {
                int n = len & 0x7F;
                len = 0;
                while (n-- > 0) len = (len << 8) | (d[i++] & 0xFF);
            }
            byte[] v = Arrays.copyOfRange(d, i, i + len);
            if (constructed) parseTlv(v, out); else out.put(tag, v);
            i += len;
        }
        return out;
    }

    public Card card;
    public final Map<String, byte[]> transaction = new LinkedHashMap<>();
    public final Map<Integer, byte[]> keys = new HashMap<>();
    public int selectedKey = -1;
    public CardAppMsgReport insertListener;

    public class CardApp extends FinancialAppStub {
        BinderRet apdu(byte[] cmd) {
            return card == null ? new BinderRet(NO_CARD) : new BinderRet(0, card.exchange(cmd), null);
        }
        public BinderRet getAid(byte[] cmd) { return apdu(cmd); }
        public BinderRet readFile(byte[] cmd) { return apdu(cmd); }
        /** A tag of the last transaction. */
        public BinderRet readTlvData(byte[] tag) {
            byte[] v = transaction.get(BytesCodec.bytesToHex(tag));
            return v == null ? new BinderRet(ErrorCodes.ERR_NOT_FOUND) : new BinderRet(0, v, null);
        }
        /** Selects the first application, reads record 1 of SFI 1 and reports each tag. */
        public int processWithCallback(byte option, CardAppMsgReport listener) throws RemoteException {
            if (card == null || card.aids.isEmpty()) return NO_CARD;
            transaction.clear();
            byte[] aid = BytesCodec.hexToBytes(card.aids.get(0));
            card.exchange(concat(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, (byte) aid.length}, aid));
            byte[] r = card.exchange(new byte[]{0x00, (byte) 0xB2, 0x01, 0x0C, 0x00});
            if ((r[r.length - 2] & 0xFF) != 0x90) return DeviceMemoryCardService.error(3, 2);
            transaction.put("4F", aid);
            parseTlv(Arrays.copyOf(r, r.length - 2), transaction);
            for (Map.Entry<String, byte[]> e : transaction.entrySet()) {
                listener.reportMessage(Integer.parseInt(e.getKey(), 16), e.getValue());
            }
            return 0;
        }
        public int authenticate(byte index, CardAppMsgReport listener) { insertListener = listener; return 0; }
        public int cancelTransaction() { transaction.clear(); insertListener = null; return 0; }
        public BinderRet getResult() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, byte[]> e : transaction.entrySet()) {
                byte[] t = BytesCodec.hexToBytes(e.getKey());
                out.write(t, 0, t.length);
                out.write(e.getValue().length);
                out.write(e.getValue(), 0, e.getValue().length);
            }
            return new BinderRet(0, out.toByteArray(), null);
        }
        public int reset() { if (card != null) card.selected = null; return card == null ? NO_CARD : 0; }
        public int initialize() { return 0; }
        public int loadConfig() { return 0; }
        public int finish() { transaction.clear(); return 0; }
        public BinderRet getValue(byte p1, byte p2) { return apdu(new byte[]{(byte) 0x80, (byte) 0xCA, p1, p2, 0x00}); }
        public int selectApp(byte n) {
            if (card == null || n >= card.aids.size()) return ErrorCodes.ERR_ARGS;
            byte[] aid = BytesCodec.hexToBytes(card.aids.get(n));
            card.exchange(concat(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, (byte) aid.length}, aid));
            return 0;
        }
        public BinderRet getAppInfo() { return card == null ? new BinderRet(NO_CARD) : new BinderRet(0, String.join(",", card.aids).getBytes(), null); }
        public int setAmount(byte[] amt) { transaction.put("9F02", amt); return 0; }
        public int setTag(byte tag, byte[] v) { transaction.put(BytesCodec.bytesToHex(new byte[]{tag}), v); return 0; }
        public int verifyPin(byte mode, byte index, CardAppMsgReport l) { return UNSERVED; }
        public BinderRet fetchRecord(byte[] ident) { return new BinderRet(UNSERVED); }
        public int processCommand(byte cla, byte ins, byte[] cmd, CardAppMsgReport r) { return UNSERVED; }
        public int writeRecord(byte[] value) { return UNSERVED; }
        public int startTransaction(byte[] type, CardAppMsgReport l) throws RemoteException { return processWithCallback((byte) 0, l); }
        public int registerListener(CardAppMsgReport l) { insertListener = l; return 0; }
        public int setParameter(byte type, byte[] data) { return UNSERVED; }
    }

    public class Kernel extends FinancialKernelCmdStub {
        BinderRet tag(String t) {
            byte[] v = transaction.get(t);
            return card == null ? new BinderRet(NO_CARD) : v == null ? new BinderRet(ErrorCodes.ERR_NOT_FOUND) : new BinderRet(0, v, null);
        }
        public BinderRet readKernelData(byte[] tag) { return tag(BytesCodec.bytesToHex(tag)); }
        public BinderRet readKernelValueA(byte timeout, KernelMsgReport r) { return tag("57"); }
        public BinderRet readKernelValueC(byte timeout, KernelMsgReport r) { return card == null ? new BinderRet(NO_CARD) : new BinderRet(0, card.atr, null); }
        public BinderRet readKernelValueD(byte timeout, KernelMsgReport r) { return tag("5A"); }
        public BinderRet readKernelValueB(byte a, byte b, KernelMsgReport r) { return new BinderRet(UNSERVED); }
        public int getKernelStatus(byte value) { return card == null ? 0 : transaction.isEmpty() ? 1 : 2; }
        public int runKernelStepA(byte[] d, KernelMsgReport r) { return UNSERVED; }
        public int runKernelStepB(byte[] d, KernelMsgReport r) { return UNSERVED; }
        public int runKernelStepC(byte[] d, KernelMsgReport r) { return UNSERVED; }
        public int runKernelStepD(byte[] d, KernelMsgReport r) { return UNSERVED; }
        public int runKernelStepE(byte[] d, KernelMsgReport r) { return UNSERVED; }
        public int runKernelStepF(byte[] d, KernelMsgReport r) { return UNSERVED; }
        public int runKernelStepG(byte[] d, KernelMsgReport r) { return UNSERVED; }
        public int runKernelStepH(byte[] d, KernelMsgReport r) { return UNSERVED; }
        public int runKernelStepI(byte[] d, KernelMsgReport r) { return UNSERVED; }
    }

    /** Key table: the first byte of each request is the key index, the rest the key. */
    public class KeyLoader extends LoadToKernelRequestStub {
        public int sendLoadDataH(byte[] d) { if (d.length < 9) return ErrorCodes.ERR_ARGS; keys.put(d[0] & 0xFF, Arrays.copyOfRange(d, 1, d.length)); return 0; }
        public int sendLoadDataG(byte[] d) { return sendLoadDataH(d); }
        public int sendLoadDataB(byte[] d) { return keys.remove(d[0] & 0xFF) != null ? 0 : ErrorCodes.ERR_NOT_FOUND; }
        public int sendLoadDataF(byte[] d) { return sendLoadDataB(d); }
        public int sendLoadDataC(byte[] d) { return keys.containsKey(d[0] & 0xFF) ? 0 : ErrorCodes.ERR_NOT_FOUND; }
        public int sendLoadFlagA(byte i) { if (!keys.containsKey(i & 0xFF)) return ErrorCodes.ERR_NOT_FOUND; selectedKey = i & 0xFF; return 0; }
        public int sendLoadFlagB(byte i) { return sendLoadFlagA(i); }
        public int sendLoadDataA(byte[] d) { return UNSERVED; }
        public int sendLoadDataD(byte[] d) { return UNSERVED; }
        public int sendLoadDataE(byte[] d) { return UNSERVED; }
    }

    public final CardApp cardApp = new CardApp();
    public final Kernel kernel = new Kernel();
    public final KeyLoader keyLoader = new KeyLoader();
    public final EmvServerStub server = new EmvServerStub() {
        public IBinder getCardBinder() { return cardApp; }
        public IBinder getPinBinder() { return kernel; }
        public IBinder getKeyBinder() { return keyLoader; }
    };

    /** Puts a card in the reader and reports its ATR to a listener waiting for one. */
    public void insert(Card c) throws RemoteException {
        card = c;
        if (insertListener != null) insertListener.reportMessage(1, c.atr);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return server;
    }
}
