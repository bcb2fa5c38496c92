package security;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pos.sdk.security.PedKcvInfo;
import com.pos.sdk.security.PedKeyInfo;
import com.pos.sdk.security.PedRsaPinKey;
import com.pos.sdk.utils.PosByteArray;

import pos.security.SecurityListener;

/**
 * The PED service "com.pos.service.security" as PosSecurityManager calls it. Keys live in slots by
 * key type and index; int results are 0 on success and a negative code otherwise.
 */
public interface SecurityService extends IInterface {
    String[] listKeyNames(String prefix) throws RemoteException;
    int encryptWithSlot(int slot, byte[] data, PosByteArray result) throws RemoteException;
    /** Picks the key that calcMac, verifyMac, encryptBlock and decryptBlock use. */
    int selectKeySlot(int keyType, int keyIndex) throws RemoteException;
    /** Secure files: putData stores, getFileSize and removeData read and drop them by name. */
    int putData(String name, byte[] data) throws RemoteException;
    int readKeyData(byte[] data, int keyIndex) throws RemoteException;
    int loadKeyData(byte[] data) throws RemoteException;
    void cancelOperation(int operation, int reason) throws RemoteException;
    int startRsaPinEntry(int keyIndex, int mode, int timeout, String expectedLens, PedRsaPinKey rsaKey, IBinder token) throws RemoteException;
    /** Asks for a PIN; the PIN block arrives through the listener's onPedPinBlockRet. */
    int startPinEntry(int keyIndex, int mode, int timeout, String expectedLens, IBinder token) throws RemoteException;
    int importKey(PedKeyInfo keyInfo, PedKcvInfo kcvInfo) throws RemoteException;
    int setPedTimeout(int type, int timeout, byte[] extra) throws RemoteException;
    int encryptData(int keyIndex, byte[] data, byte[] iv) throws RemoteException;
    /** Loads keyData, enciphered under the master key srcIndex (0: plain), into dstIndex of keyType. */
    int loadKeyWithKcv(int keyType, int srcIndex, int dstIndex, byte[] keyData, byte[] extra, PedKcvInfo kcvInfo) throws RemoteException;
    int unwrapKey(byte[] data, PosByteArray result) throws RemoteException;
    boolean isPedReady() throws RemoteException;
    int getPedState() throws RemoteException;
    int bindKeySession(int sessionId, IBinder token) throws RemoteException;
    int getRandomBytes(int length, PosByteArray result) throws RemoteException;
    int writeNamedData(int index, byte[] data) throws RemoteException;
    int computeDigest(byte[] data, PosByteArray result) throws RemoteException;
    void setSecureMode(boolean enabled, IBinder token) throws RemoteException;
    void setMode(int mode) throws RemoteException;
    int signData(byte[] data, PosByteArray result) throws RemoteException;
    String getVersion() throws RemoteException;
    void registerCallback(SecurityListener listener) throws RemoteException;
    int verifyHash(byte[] hash, byte[] data, PosByteArray result) throws RemoteException;
    int processData(byte[] key, byte[] iv, byte[] data, PosByteArray result) throws RemoteException;
    int decryptWithKey(byte[] key, byte[] data, PosByteArray result) throws RemoteException;
    int calcMac(byte[] iv, byte[] data, PosByteArray result) throws RemoteException;
    int verifyMac(byte[] iv, byte[] data, byte[] mac) throws RemoteException;
    int encryptBlock(byte[] data, PosByteArray result) throws RemoteException;
    int decryptBlock(byte[] data, PosByteArray result) throws RemoteException;
    int encryptWithKey(int keyType, int keyIndex, byte[] data, PosByteArray result) throws RemoteException;
    int openSession(IBinder token) throws RemoteException;
    int removeData(String name) throws RemoteException;
    /** ISO 9564 format 0 PIN block of pin for pan, enciphered with the PIN key. */
    int processPinBlock(int keyType, int keyIndex, byte[] pan, int mode, byte[] pin, PosByteArray result, PosByteArray extraResult) throws RemoteException;
    int checkKeyName(int keyIndex) throws RemoteException;
    int getInitStatus() throws RemoteException;
    int readData(int index, PosByteArray result) throws RemoteException;
    /** The key check value of a loaded key: its first bytes enciphering eight zero bytes. */
    int checkKcv(int keyType, int keyIndex, PedKcvInfo kcvInfo, PosByteArray result) throws RemoteException;
    int writeKeyData(String name, PosByteArray result) throws RemoteException;
    long getFileSize(String name) throws RemoteException;
    int deriveKey(int keyType, int keyIndex, byte[] data, PosByteArray result) throws RemoteException;
    int deriveSessionKey(int keyType, int keyIndex, byte[] data, PosByteArray key, PosByteArray result) throws RemoteException;
    int startPinInput(int keyIndex, int mode, int timeout, int flags, byte[] pan, String expectedLens, IBinder token) throws RemoteException;
    int authenticateData(int keyType, int keyIndex, int mode, byte[] data, String name, byte[] extra, IBinder token) throws RemoteException;
    int getKeyStatus(int keyIndex, PosByteArray result) throws RemoteException;
    int getMode(int type) throws RemoteException;
    int eraseKey(int keyIndex) throws RemoteException;
}
