/*
 * Binder interface of a security service, declaring the calls a client makes into it. Most methods
 * return an int, and several take PosByteArray parameters alongside byte[] inputs. Listener
 * registration comes in two forms: registerCallback and unregisterCallback take a
 * SecurityListener, while registerListener takes a raw IBinder. As an IInterface, any
 * implementation must also provide asBinder. Every method declares RemoteException because a call
 * may cross into another process.
 */
package pos.security;

import com.pos.sdk.security.PedKcvInfo;
import com.pos.sdk.security.PedKeyInfo;
import com.pos.sdk.security.PedRsaPinKey;
import com.pos.sdk.utils.PosByteArray;

public interface SecurityService
        extends android.os.IInterface {
    /**
     * One of several methods that take an IBinder token; any binder object can be passed here.
     */
    int bindKeySession(int sessionId, android.os.IBinder token)
            throws android.os.RemoteException;

    int calcMac(byte[] data, PosByteArray result)
            throws android.os.RemoteException;

    int cancelOperation(int operation)
            throws android.os.RemoteException;

    int checkKcv(int keyType, int keyIndex, PedKcvInfo kcvInfo, PosByteArray result)
            throws android.os.RemoteException;

    int checkKeyName(java.lang.String keyName)
            throws android.os.RemoteException;

    int decryptBlock(byte[] data, PosByteArray result)
            throws android.os.RemoteException;

    int decryptData(byte[] key, byte[] data, PosByteArray result)
            throws android.os.RemoteException;

    int deriveKey(int keyType, int keyIndex, byte[] data, PosByteArray key, PosByteArray result)
            throws android.os.RemoteException;

    int encryptData(byte[] data, PosByteArray result)
            throws android.os.RemoteException;

    int encryptWithKey(int keyType, int keyIndex, byte[] data, PosByteArray result)
            throws android.os.RemoteException;

    int encryptWithSlot(int slot, byte[] data, PosByteArray result)
            throws android.os.RemoteException;

    int exportKey(int keyType, int keyIndex, byte[] data)
            throws android.os.RemoteException;

    /**
     * The only method here that returns a long.
     */
    long getFileSize(java.lang.String name)
            throws android.os.RemoteException;

    int getInitStatus()
            throws android.os.RemoteException;

    int getKeyCheck(int keyIndex, PosByteArray result)
            throws android.os.RemoteException;

    int getKeyInfo(int keyIndex, PosByteArray result)
            throws android.os.RemoteException;

    int getPedState()
            throws android.os.RemoteException;

    int getRandomBytes(byte[] data, PosByteArray result)
            throws android.os.RemoteException;

    java.lang.String getVersion()
            throws android.os.RemoteException;

    /**
     * Returns its answer as a boolean instead of an int.
     */
    boolean isPedReady()
            throws android.os.RemoteException;

    java.lang.String[] listKeyNames(java.lang.String prefix)
            throws android.os.RemoteException;

    int loadKeyData(byte[] data)
            throws android.os.RemoteException;

    int loadKeyDirect(int keyIndex, byte[] key, byte[] data)
            throws android.os.RemoteException;

    int loadKeyWithKcv(int keyType, int srcIndex, int dstIndex, byte[] keyData, byte[] extra, PedKcvInfo kcvInfo)
            throws android.os.RemoteException;

    int processBlock(int keyType, int keyIndex, byte[] data, PosByteArray result)
            throws android.os.RemoteException;

    int processPinBlock(int keyType, int keyIndex, byte[] data, int mode, byte[] extra, PosByteArray result, PosByteArray extraResult)
            throws android.os.RemoteException;

    int readKeyValue(int keyIndex, PosByteArray result)
            throws android.os.RemoteException;

    int readNamedData(java.lang.String name, PosByteArray result)
            throws android.os.RemoteException;

    /**
     * A SecurityListenerRelay qualifies as the argument, being a SecurityListenerStub and
     * therefore a SecurityListener.
     */
    void registerCallback(SecurityListener listener)
            throws android.os.RemoteException;

    /**
     * Takes the listener as a raw IBinder. SecurityListenerStub.asInterface converts such a binder
     * back into a SecurityListener and returns null for null.
     */
    int registerListener(android.os.IBinder binder)
            throws android.os.RemoteException;

    int selectKeySlot(int slot)
            throws android.os.RemoteException;

    int selectKeyType(int keyType)
            throws android.os.RemoteException;

    void setKeyboardMode(int mode)
            throws android.os.RemoteException;

    void setPedTimeout(int type, int timeout)
            throws android.os.RemoteException;

    /**
     * Pairs a flag with an IBinder token, like bindKeySession pairs a session id with one.
     */
    void setSecureMode(boolean enabled, android.os.IBinder token)
            throws android.os.RemoteException;

    int setSessionFlags(int session, int flags)
            throws android.os.RemoteException;

    int signData(byte[] key, byte[] data, PosByteArray result)
            throws android.os.RemoteException;

    /**
     * Like startPinEntry, startRsaPinEntry and startSecureInput, it takes a callback as a raw
     * IBinder in the last position, next to an expectedLens String.
     */
    int startPedSession(int keyType, int keyIndex, int mode, byte[] data, java.lang.String expectedLens, byte[] extra, android.os.IBinder callback)
            throws android.os.RemoteException;

    int startPinEntry(int keyType, int keyIndex, int mode, int timeout, byte[] data, java.lang.String expectedLens, android.os.IBinder callback)
            throws android.os.RemoteException;

    int startRsaPinEntry(int keyType, int keyIndex, int timeout, java.lang.String expectedLens, PedRsaPinKey rsaKey, android.os.IBinder callback)
            throws android.os.RemoteException;

    int startSecureInput(int keyType, int keyIndex, int timeout, java.lang.String expectedLens, android.os.IBinder callback)
            throws android.os.RemoteException;

    int tripleDesCrypt(byte[] key, byte[] iv, byte[] data, PosByteArray result)
            throws android.os.RemoteException;

    /**
     * Counterpart of registerCallback, taking the same SecurityListener type.
     */
    void unregisterCallback(SecurityListener listener)
            throws android.os.RemoteException;

    int unwrapKey(byte[] data, PosByteArray result)
            throws android.os.RemoteException;

    int verifyHash(byte[] hash, byte[] data, PosByteArray result)
            throws android.os.RemoteException;

    int verifyKeyKcv(PedKeyInfo keyInfo, PedKcvInfo kcvInfo)
            throws android.os.RemoteException;

    int verifyMac(byte[] key, byte[] data, byte[] mac)
            throws android.os.RemoteException;

    int verifySignature(byte[] data, int length)
            throws android.os.RemoteException;

    int writeKeyData(int keyIndex, byte[] data)
            throws android.os.RemoteException;

    int writeNamedData(java.lang.String name, byte[] data)
            throws android.os.RemoteException;
}
