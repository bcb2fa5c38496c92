// Stand-in for the POS terminal ROM's "com.pos.service.security" (the PIN entry device): it holds
// the keys loaded into it (key types 1 master, 2 PIN, 3 MAC, 4 data) and computes with them for
// real: triple-DES key loading under a master key with KCV checks, ISO 9564 PIN blocks (format 0
// with a PAN, format 1 without) from the digits on its keypad, ANSI X9.9/X9.19 MACs, digests,
// random bytes and named secure files. It lives in the caller's process, so PosSecurityManager
// reaches it without SecurityServiceProxy.
package com.pos.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.security.PedKcvInfo;
import com.pos.sdk.security.PedKeyInfo;
import com.pos.sdk.security.PedRsaPinKey;
import com.pos.sdk.utils.PosByteArray;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import pos.security.SecurityListener;
import security.SecurityService;
import security.SecurityServiceProxy;

public class SecurityServiceStandIn extends Binder implements SecurityService {
    public static final int MASTER = 1, PIN = 2, MAC = 3, DATA = 4;
    public static final int ERR_NO_KEY = -2, ERR_KCV = -3, ERR_MAC = -4, ERR_PIN_LENGTH = -5, ERR_PARAM = -6, ERR_UNSUPPORTED = -7;
    public final Map<Integer, byte[]> keys = new HashMap<>();
    public final TreeMap<String, byte[]> files = new TreeMap<>();
    public final List<SecurityListener> listeners = new ArrayList<>();
    public final SecureRandom random = new SecureRandom();
    /** The digits the cardholder types on the PED's keypad. */
    public String keypad;
    public int selectedType = MAC, selectedIndex;
    public int mode;
    public boolean secureMode;

    public SecurityServiceStandIn() {
        attachInterface(this, SecurityServiceProxy.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private byte[] key(int type, int index) {
        return keys.get((type << 16) | index);
    }

    private static byte[] des(int opmode, byte[] key, byte[] data) {
        try {
            byte[] k = key.length == 8 ? key : Arrays.copyOf(key, 24);
            if (key.length == 16) {
                System.arraycopy(key, 0, k, 16, 8);
            }
            Cipher cipher = Cipher.getInstance(key.length == 8 ? "DES/ECB/NoPadding" : "DESede/ECB/NoPadding");
            cipher.init(opmode, new SecretKeySpec(k, key.length == 8 ? "DES" : "DESede"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The first three bytes of the key enciphering eight zero bytes. */
    public static byte[] kcv(byte[] key) {
        return Arrays.copyOf(des(Cipher.ENCRYPT_MODE, key, new byte[8]), 3);
    }

    /** CBC-MAC over data padded with zeros: single DES, and for a double-length key the X9.19 end. */
    public static byte[] mac(byte[] key, byte[] iv, byte[] data) {
        byte[] left = Arrays.copyOf(key, 8);
        byte[] block = iv == null ? new byte[8] : Arrays.copyOf(iv, 8);
        byte[] padded = Arrays.copyOf(data, (data.length + 7) / 8 * 8);
        for (int i = 0; i < padded.length; i += 8) {
            for (int j = 0; j < 8; j++) {
                block[j] ^= padded[i + j];
            }
            block = des(Cipher.ENCRYPT_MODE, left, block);
        }
        if (key.length >= 16) {
            block = des(Cipher.DECRYPT_MODE, Arrays.copyOfRange(key, 8, 16), block);
            block = des(Cipher.ENCRYPT_MODE, left, block);
        }
        return block;
    }

    /** ISO 9564 format 0 (with the PAN's digits) or, for a null pan, format 1. */
    public byte[] pinBlock(String pin, byte[] pan) {
        byte[] field = new byte[8];
        Arrays.fill(field, (byte) 0xFF);
        field[0] = (byte) ((pan == null ? 0x10 : 0x00) | pin.length());
        for (int i = 0; i < pin.length(); i++) {
            int digit = pin.charAt(i) - '0';
            int at = 1 + i / 2;
            field[at] = (byte) (i % 2 == 0 ? (digit << 4) | (field[at] & 0x0F) : (field[at] & 0xF0) | digit);
        }
        if (pan == null) {
            for (int i = 1 + (pin.length() + 1) / 2; i < 8; i++) {
                field[i] = (byte) random.nextInt(256);
            }
            return field;
        }
        String digits = new String(pan).replaceAll("[^0-9]", "");
        String twelve = ("000000000000" + digits.substring(0, digits.length() - 1));
        twelve = twelve.substring(twelve.length() - 12);
        for (int i = 0; i < 6; i++) {
            field[2 + i] ^= (byte) Integer.parseInt(twelve.substring(2 * i, 2 * i + 2), 16);
        }
        return field;
    }

    private int enterPin(int keyIndex, String expectedLens, byte[] pan) throws RemoteException {
        byte[] pinKey = key(PIN, keyIndex);
        int result;
        byte[] block = null;
        if (pinKey == null) {
            result = ERR_NO_KEY;
        } else if (keypad == null || !Arrays.asList(expectedLens.split(",")).contains(Integer.toString(keypad.length()))) {
            result = ERR_PIN_LENGTH;
        } else {
            result = 0;
            block = keypad.isEmpty() ? new byte[0] : des(Cipher.ENCRYPT_MODE, pinKey, pinBlock(keypad, pan));
        }
        for (SecurityListener listener : new ArrayList<>(listeners)) {
            listener.notifyPedPinBlock(result, block);
        }
        return result;
    }

    public String[] listKeyNames(String prefix) {
        List<String> names = new ArrayList<>();
        for (String name : files.keySet()) {
            if (prefix == null || name.startsWith(prefix)) {
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }

    public int encryptWithSlot(int slot, byte[] data, PosByteArray result) {
        return encryptWithKey(DATA, slot, data, result);
    }

    public int selectKeySlot(int keyType, int keyIndex) {
        if (key(keyType, keyIndex) == null) {
            return ERR_NO_KEY;
        }
        selectedType = keyType;
        selectedIndex = keyIndex;
        return 0;
    }

    public int putData(String name, byte[] data) {
        files.put(name, data.clone());
        return 0;
    }

    public int readKeyData(byte[] data, int keyIndex) {
        return ERR_UNSUPPORTED;
    }

    public int loadKeyData(byte[] data) {
        return ERR_UNSUPPORTED;
    }

    public void cancelOperation(int operation, int reason) {
        keypad = null;
    }

    public int startRsaPinEntry(int keyIndex, int mode, int timeout, String expectedLens, PedRsaPinKey rsaKey, IBinder token) {
        return ERR_UNSUPPORTED;
    }

    /** PIN entry without a PAN: format 1, reported through notifyPedPinBlock. */
    public int startPinEntry(int keyIndex, int mode, int timeout, String expectedLens, IBinder token) throws RemoteException {
        return enterPin(keyIndex, expectedLens, null);
    }

    /** 0 when the key is loaded and, if asked, its KCV matches. */
    public int importKey(PedKeyInfo keyInfo, PedKcvInfo kcvInfo) {
        byte[] key = key(keyInfo.keyType, keyInfo.keyIndex);
        if (key == null) {
            return ERR_NO_KEY;
        }
        return kcvInfo != null && kcvInfo.choose == 1 && !Arrays.equals(kcv(key), kcvInfo.checkBuf) ? ERR_KCV : 0;
    }

    public int setPedTimeout(int type, int timeout, byte[] extra) {
        return 0;
    }

    public int encryptData(int keyIndex, byte[] data, byte[] iv) {
        return ERR_UNSUPPORTED;
    }

    public int loadKeyWithKcv(int keyType, int srcIndex, int dstIndex, byte[] keyData, byte[] extra, PedKcvInfo kcvInfo) {
        if (keyData == null || (keyData.length != 8 && keyData.length != 16 && keyData.length != 24)) {
            return ERR_PARAM;
        }
        byte[] key = keyData.clone();
        if (srcIndex != 0) {
            byte[] master = key(MASTER, srcIndex);
            if (master == null) {
                return ERR_NO_KEY;
            }
            key = des(Cipher.DECRYPT_MODE, master, keyData);
        }
        if (kcvInfo != null && kcvInfo.choose == 1 && !Arrays.equals(kcv(key), kcvInfo.checkBuf)) {
            return ERR_KCV;
        }
        keys.put((keyType << 16) | dstIndex, key);
        return 0;
    }

    public int unwrapKey(byte[] data, PosByteArray result) {
        return ERR_UNSUPPORTED;
    }

    public boolean isPedReady() {
        return true;
    }

    public int getPedState() {
        return secureMode ? 1 : 0;
    }

    public int bindKeySession(int sessionId, IBinder token) {
        return 0;
    }

    public int getRandomBytes(int length, PosByteArray result) {
        if (length <= 0) {
            return ERR_PARAM;
        }
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        result.set(bytes);
        return 0;
    }

    public int writeNamedData(int index, byte[] data) {
        return putData(Integer.toString(index), data);
    }

    /** SHA-256 of data. */
    public int computeDigest(byte[] data, PosByteArray result) {
        try {
            result.set(MessageDigest.getInstance("SHA-256").digest(data));
            return 0;
        } catch (GeneralSecurityException e) {
            return ERR_UNSUPPORTED;
        }
    }

    public void setSecureMode(boolean enabled, IBinder token) {
        secureMode = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int signData(byte[] data, PosByteArray result) {
        return ERR_UNSUPPORTED;
    }

    public String getVersion() {
        return "PED 1.0";
    }

    public void registerCallback(SecurityListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int verifyHash(byte[] hash, byte[] data, PosByteArray result) {
        int status = computeDigest(data, result);
        return status != 0 ? status : Arrays.equals(hash, result.c) ? 0 : ERR_MAC;
    }

    public int processData(byte[] key, byte[] iv, byte[] data, PosByteArray result) {
        return ERR_UNSUPPORTED;
    }

    public int decryptWithKey(byte[] key, byte[] data, PosByteArray result) {
        return ERR_UNSUPPORTED;
    }

    /** MAC of data with the selected key, from the initial vector iv (zeros when null). */
    public int calcMac(byte[] iv, byte[] data, PosByteArray result) {
        byte[] key = key(selectedType, selectedIndex);
        if (key == null) {
            return ERR_NO_KEY;
        }
        result.set(mac(key, iv, data));
        return 0;
    }

    public int verifyMac(byte[] iv, byte[] data, byte[] mac) {
        PosByteArray computed = new PosByteArray();
        int status = calcMac(iv, data, computed);
        return status != 0 ? status : Arrays.equals(computed.c, mac) ? 0 : ERR_MAC;
    }

    public int encryptBlock(byte[] data, PosByteArray result) {
        return crypt(Cipher.ENCRYPT_MODE, key(selectedType, selectedIndex), data, result);
    }

    public int decryptBlock(byte[] data, PosByteArray result) {
        return crypt(Cipher.DECRYPT_MODE, key(selectedType, selectedIndex), data, result);
    }

    private static int crypt(int opmode, byte[] key, byte[] data, PosByteArray result) {
        if (key == null) {
            return ERR_NO_KEY;
        }
        if (data == null || data.length % 8 != 0) {
            return ERR_PARAM;
        }
        result.set(des(opmode, key, data));
        return 0;
    }

    public int encryptWithKey(int keyType, int keyIndex, byte[] data, PosByteArray result) {
        return crypt(Cipher.ENCRYPT_MODE, key(keyType, keyIndex), data, result);
    }

    public int openSession(IBinder token) {
        return 0;
    }

    public int removeData(String name) {
        return files.remove(name) != null ? 0 : ERR_PARAM;
    }

    /** The PIN block of pin (ASCII digits) for pan, enciphered with the key of keyType. */
    public int processPinBlock(int keyType, int keyIndex, byte[] pan, int mode, byte[] pin, PosByteArray result, PosByteArray extraResult) {
        byte[] key = key(keyType, keyIndex);
        if (key == null) {
            return ERR_NO_KEY;
        }
        if (pin == null || pin.length < 4 || pin.length > 12) {
            return ERR_PIN_LENGTH;
        }
        result.set(des(Cipher.ENCRYPT_MODE, key, pinBlock(new String(pin), pan)));
        return 0;
    }

    public int checkKeyName(int keyIndex) {
        return key(MASTER, keyIndex) != null ? 0 : ERR_NO_KEY;
    }

    public int getInitStatus() {
        return 0;
    }

    public int readData(int index, PosByteArray result) {
        return writeKeyData(Integer.toString(index), result);
    }

    public int checkKcv(int keyType, int keyIndex, PedKcvInfo kcvInfo, PosByteArray result) {
        byte[] key = key(keyType, keyIndex);
        if (key == null) {
            return ERR_NO_KEY;
        }
        result.set(kcv(key));
        return 0;
    }

    /** Reads the secure file name. */
    public int writeKeyData(String name, PosByteArray result) {
        byte[] data = files.get(name);
        if (data == null) {
            return ERR_PARAM;
        }
        result.set(data);
        return 0;
    }

    public long getFileSize(String name) {
        byte[] data = files.get(name);
        return data == null ? -1 : data.length;
    }

    public int deriveKey(int keyType, int keyIndex, byte[] data, PosByteArray result) {
        return ERR_UNSUPPORTED;
    }

    public int deriveSessionKey(int keyType, int keyIndex, byte[] data, PosByteArray key, PosByteArray result) {
        return ERR_UNSUPPORTED;
    }

    /** PIN entry for a PAN: format 0, reported through notifyPedPinBlock. */
    public int startPinInput(int keyIndex, int mode, int timeout, int flags, byte[] pan, String expectedLens, IBinder token) throws RemoteException {
        return enterPin(keyIndex, expectedLens, pan);
    }

    public int authenticateData(int keyType, int keyIndex, int mode, byte[] data, String name, byte[] extra, IBinder token) {
        return ERR_UNSUPPORTED;
    }

    /** The key types loaded at keyIndex. */
    public int getKeyStatus(int keyIndex, PosByteArray result) {
        byte[] types = new byte[4];
        int count = 0;
        for (int type = MASTER; type <= DATA; type++) {
            if (key(type, keyIndex) != null) {
                types[count++] = (byte) type;
            }
        }
        result.set(Arrays.copyOf(types, count));
        return count;
    }

    public int getMode(int type) {
        return mode;
    }

    public int eraseKey(int keyIndex) {
        for (int type = MASTER; type <= DATA; type++) {
            keys.remove((type << 16) | keyIndex);
        }
        return 0;
    }
}
