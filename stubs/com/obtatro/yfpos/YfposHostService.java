// Stand-in for the terminal's IService host app (package com.obtatro.yfpos, action
// com.yifeng.aidl; not obtainable). It keeps a session, the work keys it is loaded with (checked
// against their check values), a card handed to it with present() and a keypad fed by enterPin(),
// and answers through the caller's CallBack: MACs and cipher text with triple DES, PIN blocks in
// ISO 9564 format 0 under the PIN key. Calls it does not serve answer onError(-1, ...).
package com.obtatro.yfpos;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.deviceservice.DeviceQuabeRiaPadService;
import com.obtatro.yfpos.service.CardModel;
import com.obtatro.yfpos.service.WorkKey;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import crypto.DesCipher;
import ipc.service.CallBack;
import ipc.service.ServiceStub;
import util.BytesCodec;

public class YfposHostService extends Service {
    public static final String ACTION = "com.yifeng.aidl";
    public static final int ERR_UNSERVED = -1, ERR_NO_KEY = -2, ERR_CHECK = -3, ERR_CANCELLED = -4;

    public class Host extends ServiceStub {
        public String session;
        public byte[] pinKey, macKey, trackKey;
        public CardModel card;
        public CallBack pendingTransaction, pendingPin;
        public final List<CallBack> cardListeners = new ArrayList<>();

        boolean checked(byte[] key, byte[] check) throws Exception {
            return key != null && (check == null || Arrays.equals(Arrays.copyOf(DesCipher.encrypt(key, new byte[8]), check.length), check));
        }
        byte[] mac(byte[] data) throws Exception {
            byte[] c = DeviceQuabeRiaPadService.cbc(macKey, null, data, true);
            return Arrays.copyOfRange(c, c.length - 8, c.length);
        }
        void withKey(byte[] key, CallBack cb, Op op) throws RemoteException {
            if (key == null) {
                cb.onError(ERR_NO_KEY, "no work key loaded");
                return;
            }
            try {
                cb.onResult(op.run());
            } catch (Exception e) {
                cb.onError(ERR_CHECK, String.valueOf(e.getMessage()));
            }
        }
        void unserved(CallBack cb) throws RemoteException {
            if (cb != null) cb.onError(ERR_UNSERVED, "not served by the stand-in");
        }

        public void initSession(String txUuid, String posOrderNo, String orderNo, String pinKey, CallBack cb) throws RemoteException {
            session = txUuid;
            cb.onResult(txUuid.getBytes());
        }
        public void loadWorkKey(WorkKey k, CallBack cb) throws RemoteException {
            try {
                if (!checked(k.pinKey, k.pinKeyCheck) || !checked(k.macKey, k.macKeyCheck)
                        || (k.trackKey != null && !checked(k.trackKey, k.trackKeyCheck))) {
                    cb.onError(ERR_CHECK, "key check value does not match");
                    return;
                }
            } catch (Exception e) {
                cb.onError(ERR_CHECK, String.valueOf(e.getMessage()));
                return;
            }
            pinKey = k.pinKey;
            macKey = k.macKey;
            trackKey = k.trackKey;
            cb.onResult(new byte[]{k.keyIndex});
        }
        public void calculateMac(byte[] data, CallBack cb) throws RemoteException { withKey(macKey, cb, () -> mac(data)); }
        /** data: the message followed by its 8-byte MAC. */
        public void verifyMac(byte[] data, CallBack cb) throws RemoteException {
            withKey(macKey, cb, () -> {
                byte[] m = mac(Arrays.copyOf(data, data.length - 8));
                if (!Arrays.equals(m, Arrays.copyOfRange(data, data.length - 8, data.length))) throw new SecurityException("MAC does not match");
                return m;
            });
        }
        public void encryptData(byte[] data, CallBack cb) throws RemoteException { withKey(trackKey, cb, () -> DeviceQuabeRiaPadService.cbc(trackKey, null, data, true)); }
        public void decryptData(byte[] data, CallBack cb) throws RemoteException { withKey(trackKey, cb, () -> DeviceQuabeRiaPadService.cbc(trackKey, null, data, false)); }
        public void encryptTrack(byte[] data, CallBack cb) throws RemoteException { encryptData(data, cb); }
        public void decryptTrack(byte[] data, CallBack cb) throws RemoteException { decryptData(data, cb); }
        public void startTransaction(int entryModes, long amount, int feeAmount, byte encryptMode, CallBack cb) throws RemoteException {
            pendingTransaction = cb;
            if (card != null) present(card);
        }
        public void cancel() throws RemoteException {
            CallBack t = pendingTransaction, p = pendingPin;
            pendingTransaction = pendingPin = null;
            if (t != null) t.onError(ERR_CANCELLED, "cancelled");
            if (p != null) p.onError(ERR_CANCELLED, "cancelled");
        }
        public void stopReader(CallBack cb) throws RemoteException { pendingTransaction = null; cb.onResult(new byte[0]); }
        public void startPinEntry(long feeAmount, CallBack cb) throws RemoteException {
            if (pinKey == null) cb.onError(ERR_NO_KEY, "no PIN key loaded"); else pendingPin = cb;
        }
        public void encryptPin(byte[] plainPin, CallBack cb) throws RemoteException { withKey(pinKey, cb, () -> pinBlock(new String(plainPin))); }
        public void selectKeySlot(String uuid, CallBack cb) throws RemoteException { cb.onResult(uuid.getBytes()); }
        public void registerCardListener(CallBack cb) { cardListeners.add(cb); }
        public void unregisterCardListener(CallBack cb) { cardListeners.remove(cb); }
        public void unregisterAllListeners(CallBack cb) { cardListeners.clear(); }
        public byte[] generateRandomBytes(int type, int length) { return readRandomBytes(length); }
        public byte[] readRandomBytes(int length) {
            byte[] r = new byte[length];
            new SecureRandom().nextBytes(r);
            return r;
        }
        byte[] slotKey(int slot) { return slot == 1 ? pinKey : slot == 2 ? macKey : trackKey; }
        public byte[] encryptWithKeySlot(int slot, byte[] data, int mode) {
            try {
                return slotKey(slot) == null ? null : DeviceQuabeRiaPadService.cbc(slotKey(slot), null, data, mode == 0);
            } catch (Exception e) {
                return null;
            }
        }
        /** Two-byte little-endian length, then the data encrypted under the slot's key. */
        public byte[] computeCheckValue(byte[] data, int slot) {
            byte[] c = encryptWithKeySlot(slot, data, 0);
            if (c == null) return null;
            byte[] out = new byte[c.length + 2];
            out[0] = (byte) c.length;
            out[1] = (byte) (c.length >> 8);
            System.arraycopy(c, 0, out, 2, c.length);
            return out;
        }
        public int getDeviceStatus() { return card == null ? 0 : 1; }

        public void registerListener(CallBack cb) { }
        public void unregisterListener(CallBack cb) { }
        public void registerStatusListener(CallBack cb) { }
        public void unregisterStatusListener(CallBack cb) { }
        public void registerSecureListener(CallBack cb) { }
        public void unregisterSecureListener(CallBack cb) { }
        public void registerTamperListener(CallBack cb) { }
        public void unregisterTamperListener(CallBack cb) { }
        public void registerSessionListener(CallBack cb) { }
        public void unregisterSessionListener(CallBack cb) { }
        public void registerReaderListener(CallBack cb) { }
        public void unregisterReaderListener(CallBack cb) { }
        public void registerPinListener(CallBack cb) { }
        public void unregisterPinListener(CallBack cb) { }
        public void decryptPin(byte[] b, CallBack cb) throws RemoteException { unserved(cb); }
        public void decryptBlock(byte[] b, CallBack cb) throws RemoteException { unserved(cb); }
        public void encryptBlock(byte[] b, CallBack cb) throws RemoteException { unserved(cb); }
        public void signData(byte[] b, CallBack cb) throws RemoteException { unserved(cb); }
    }

    interface Op {
        byte[] run() throws Exception;
    }

    public final Host host = new Host();

    /** Format 0 over the last 12 digits of the card number before the check digit. */
    byte[] pinBlock(String pin) throws Exception {
        String pan = host.card != null && host.card.cardNumber != null ? host.card.cardNumber : "";
        String digits = ("000000000000" + (pan.length() > 1 ? pan.substring(0, pan.length() - 1) : "")).replaceAll(".*(.{12})$", "$1");
        return DesCipher.encrypt(host.pinKey, DeviceQuabeRiaPadService.formatZero(pin, BytesCodec.hexToBytes("0000" + digits)));
    }

    /** A card reaches the reader: the waiting transaction and the card listeners get it. */
    public void present(CardModel card) throws RemoteException {
        host.card = card;
        CallBack t = host.pendingTransaction;
        host.pendingTransaction = null;
        if (t != null) t.onCard(card);
        for (CallBack l : host.cardListeners) l.onCard(card);
    }

    /** The PIN typed on the terminal's keypad for the waiting PIN entry. */
    public void enterPin(String pin) throws Exception {
        CallBack p = host.pendingPin;
        host.pendingPin = null;
        p.onResult(pinBlock(pin));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return host;
    }
}
