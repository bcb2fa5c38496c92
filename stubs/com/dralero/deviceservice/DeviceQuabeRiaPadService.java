// Stand-in for the vendor helper app's external PIN pad service (not obtainable): keeps master and
// working keys, takes key presses through press()/confirm(), and computes PIN blocks (ISO 9564
// format 0), CBC MACs, cipher text and key check values with triple DES. Calls it does not serve
// are refused with UnsupportedOperationException.
package com.dralero.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.dev.externalpinpad.PinInfo;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import app.pinpad.InputPinCallback;
import app.pinpad.QuabeRiaPadStub;
import crypto.DesCipher;

public class DeviceQuabeRiaPadService extends Service {

    public static byte[] cbc(byte[] key, byte[] iv, byte[] data, boolean encrypt) throws Exception {
        byte[] out = new byte[(data.length + 7) / 8 * 8];
        byte[] chain = iv != null ? iv.clone() : new byte[8];
        for (int i = 0; i < out.length; i += 8) {
            byte[] block = Arrays.copyOfRange(data, i, i + 8);
            if (encrypt) {
                for (int j = 0; j < 8; j++) block[j] ^= chain[j];
                chain = DesCipher.encrypt(key, block);
                System.arraycopy(chain, 0, out, i, 8);
            } else {
                byte[] plain = DesCipher.decrypt(key, block);
                for (int j = 0; j < 8; j++) out[i + j] = (byte) (plain[j] ^ chain[j]);
                chain = block;
            }
        }
        return out;
    }

    /** ISO 9564 format 0: 0, length, digits, F fill, XOR the PAN block. */
    public static byte[] formatZero(String pin, byte[] panBlock) {
        StringBuilder sb = new StringBuilder().append('0').append(Integer.toHexString(pin.length())).append(pin);
        while (sb.length() < 16) sb.append('F');
        byte[] block = util.BytesCodec.hexToBytes(sb.toString());
        for (int i = 0; panBlock != null && i < 8 && i < panBlock.length; i++) block[i] ^= panBlock[i];
        return block;
    }

    public class Pad extends QuabeRiaPadStub {
        public final Map<Integer, byte[]> masterKeys = new TreeMap<>();
        public final Map<Integer, byte[]> workKeys = new TreeMap<>();
        public boolean opened;
        public byte[] panBlock = new byte[8];
        public byte[] config;
        public PinInfo pinInfo;
        public InputPinCallback pinCallback;
        public final StringBuilder typed = new StringBuilder();

        byte[] key(int index) {
            byte[] k = workKeys.get(index);
            if (k == null) throw new IllegalStateException("no key at index " + index);
            return k;
        }

        byte[] kcv(byte[] key) throws Exception {
            return Arrays.copyOf(DesCipher.encrypt(key, new byte[8]), 4);
        }

        void store(Map<Integer, byte[]> keys, int index, byte[] key, byte[] kcv) throws Exception {
            if (kcv != null && kcv.length > 0 && !Arrays.equals(kcv(key), Arrays.copyOf(kcv, 4))) {
                throw new SecurityException("key check value does not match");
            }
            keys.put(index, key);
        }

        public void open() { opened = true; }
        public void close() { opened = false; }
        public void cancel() throws RemoteException { abort(); }
        public void abort() throws RemoteException {
            InputPinCallback cb = pinCallback;
            pinCallback = null;
            typed.setLength(0);
            if (cb != null) cb.onCancel();
        }
        public byte[] getPinKeyInfo() {
            byte[] out = new byte[workKeys.size()];
            int i = 0;
            for (int k : workKeys.keySet()) out[i++] = (byte) k;
            return out;
        }
        public void setEchoMode(byte mode) { }
        public void setPinFormat(byte[] format) { config = format; }
        public void setKeyIndex(byte keyID, byte[] panBlock) { this.panBlock = panBlock; }
        public void injectMasterKey(byte mkeyIdx, byte algorithm, byte keyId, byte[] encData, byte[] kcv, byte[] enPair) {
            try {
                store(masterKeys, mkeyIdx, encData, kcv);
            } catch (SecurityException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
        public void injectKey(byte keyType, byte keyIndex, byte[] key) { workKeys.put((int) keyIndex, key); }
        /** A working key arrives encrypted under the master key at keyId. */
        public void loadKey(byte keyIndex, byte algorithm, byte keyId, byte[] encData, byte[] kcv, byte[] enPair) {
            byte[] master = masterKeys.get((int) keyId);
            if (master == null) throw new IllegalStateException("no master key " + keyId);
            try {
                byte[] plain = new byte[encData.length];
                for (int i = 0; i < encData.length; i += 8) {
                    System.arraycopy(DesCipher.decrypt(master, Arrays.copyOfRange(encData, i, i + 8)), 0, plain, i, 8);
                }
                store(workKeys, keyIndex, plain, kcv);
            } catch (SecurityException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
        public void loadWorkingKey(byte keyIndex, byte algorithm, byte keyLen, byte[] encKey, byte[] kcv, byte[] refData) {
            loadKey(keyIndex, algorithm, (byte) 0, encKey, kcv, refData);
        }
        public byte[] encryptPin(byte keyIndex, byte pinBlockFormat, byte[] plainPin, byte[] panBlock) {
            try {
                return DesCipher.encrypt(key(keyIndex), formatZero(new String(plainPin), panBlock));
            } catch (IllegalStateException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
        public void startPinInput(PinInfo pinInfo, InputPinCallback callback) {
            this.pinInfo = pinInfo;
            this.pinCallback = callback;
            typed.setLength(0);
        }
        public void startOnlinePinInput(PinInfo pinInfo, InputPinCallback callback) { startPinInput(pinInfo, callback); }
        public byte[] calcKeyCheckValue(byte keyIdx, byte usageID, byte[] kcvType, byte[] param) {
            try {
                return kcv(key(keyIdx));
            } catch (IllegalStateException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
        /** CBC MAC (ISO 9797-1 algorithm 1, zero padding): the last cipher block. */
        public byte[] calculateMac(byte keyIndex, byte macMode, byte[] iv, byte[] data) {
            try {
                byte[] c = cbc(key(keyIndex), iv, data, true);
                return Arrays.copyOfRange(c, c.length - 8, c.length);
            } catch (IllegalStateException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
        public void verifyMac(byte[] data, byte[] mac, byte keyIndex) {
            if (!Arrays.equals(calculateMac(keyIndex, (byte) 0, null, data), mac)) throw new SecurityException("MAC does not match");
        }
        public byte[] encryptData(byte keyIndex, int offset, int length, byte[] data, byte[] iv, int mode) {
            try {
                return cbc(key(keyIndex), iv, Arrays.copyOfRange(data, offset, offset + length), true);
            } catch (IllegalStateException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
        public byte[] decryptData(byte keyIndex, byte[] iv, byte[] data) {
            try {
                return cbc(key(keyIndex), iv, data, false);
            } catch (IllegalStateException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
        public byte[] getRandomNumber() {
            byte[] r = new byte[8];
            new SecureRandom().nextBytes(r);
            return r;
        }
        public void setConfig(byte[] config) { this.config = config; }
        public void setParameter(byte paramId, byte index, byte[] value) { this.config = value; }

        UnsupportedOperationException refuse() {
            return new UnsupportedOperationException("not served by the PIN pad stand-in");
        }
        public byte[] encryptPinBlockWithIv(byte[] a, byte[] b, byte c, byte[] d, byte[] e) { throw refuse(); }
        public byte[] getVersion() { throw refuse(); }
        public void startPinEntry(boolean a, boolean b, boolean c, boolean d, byte[] e, byte[] f) { throw refuse(); }
        public byte[] encryptWithKeyType(byte a, byte b, byte c, byte[] d, byte[] e) { throw refuse(); }
        public void updatePinBlock(byte a, byte b, byte[] c) { throw refuse(); }
        public byte[] getPinBlock(byte a, byte b, byte c, byte d, byte[] e) { throw refuse(); }
        public byte[] generatePinBlock(byte a, byte b, byte c, byte d, byte e, byte f, byte g, byte h, byte[] i) { throw refuse(); }
        public byte[] getKeyInfo() { throw refuse(); }
        public byte[] calculateDigest(byte[] a, byte[] b) { throw refuse(); }
        public byte[] getMacResult(byte a, byte b, byte[] c) { throw refuse(); }
        public byte getKcv(byte a, byte[] b, byte[] c) { throw refuse(); }
        public byte[] verifyPin(byte a, byte b, byte[] c, byte[] d, byte[] e) { throw refuse(); }
        public byte[] buildPinBlockEx(byte a, byte b, byte[] c, byte[] d, byte e, byte[] f, byte[] g, byte h, byte[] i, byte[] j, byte[] k) { throw refuse(); }
        public byte[] encryptDataWithLength(byte a, int b, int c, byte[] d, byte[] e, int f) { throw refuse(); }
        public byte[] decryptPin(byte a, byte b, int c, int d, byte[] e, byte[] f, byte[] g, int h) { throw refuse(); }
        public byte[] decryptDataWithLength(byte a, byte b, int c, int d, byte[] e, byte[] f, byte[] g, int h) { throw refuse(); }
        public byte[] encryptPinWithCheck(byte a, byte b, int c, int d, byte[] e, int f, byte[] g, byte[] h, int i) { throw refuse(); }
        public byte[] encryptPinData(byte a, byte b, int c, int d, byte[] e, int f, byte[] g, byte[] h, int i) { throw refuse(); }
    }

    public final Pad pad = new Pad();

    /** Digits pressed on the pad: each is echoed to the PIN callback as a mask. */
    public void press(String digits) throws RemoteException {
        for (char c : digits.toCharArray()) {
            pad.typed.append(c);
            pad.pinCallback.onInput((byte) pad.typed.length(), "*");
        }
    }

    /** The enter key: a PIN within the PinInfo's lengths gives the encrypted PIN block. */
    public void confirm() throws RemoteException {
        InputPinCallback cb = pad.pinCallback;
        String pin = pad.typed.toString();
        if (pin.length() < pad.pinInfo.getMinLength() || pin.length() > pad.pinInfo.getMaxLength()) {
            return;
        }
        pad.pinCallback = null;
        pad.typed.setLength(0);
        cb.onPinBlock(pad.encryptPin(pad.pinInfo.getKeyIndex(), (byte) 0, pin.getBytes(), pad.panBlock));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return pad;
    }
}
