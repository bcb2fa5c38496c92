/*
 * Declares the operations that a PIN pad service exposes across an Android binder, covering device
 * open, close, cancel and abort, key loading and injection, PIN entry, PIN block building and
 * encryption, MAC, digest, random and data cipher calls. Every method throws RemoteException, so
 * one contract serves both an in-process implementation and a remote caller. QuabeRiaPadStub turns
 * each incoming transaction into one call here, reading arguments in the declared parameter order,
 * so the parameter lists are part of the wire format as well as the Java API.
 */
package app.pinpad;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.dev.externalpinpad.PinInfo;

public interface QuabeRiaPad extends IInterface {
    void open() throws RemoteException;

    void close() throws RemoteException;

    void cancel() throws RemoteException;

    byte[] getPinKeyInfo() throws RemoteException;

    void setEchoMode(byte mode) throws RemoteException;

    void setPinFormat(byte[] format) throws RemoteException;

    void setKeyIndex(byte keyID, byte[] panBlock) throws RemoteException;

    /**
     * Parameter order here is the order QuabeRiaPadStub reads from the parcel. Reordering
     * parameters in this interface alone breaks the wire format.
     */
    void injectMasterKey(byte mkeyIdx, byte algorithm, byte keyId, byte[] encData, byte[] kcv, byte[] enPair) throws RemoteException;

    void injectKey(byte keyType, byte keyIndex, byte[] key) throws RemoteException;

    /**
     * The stub reads the two arrays pinBlock and iv before the single keyIndex byte, so this is
     * one of the calls whose arrays come first on the wire.
     */
    byte[] encryptPinBlockWithIv(byte[] pinBlock, byte[] iv, byte keyIndex, byte[] panBlock, byte[] format) throws RemoteException;

    byte[] getVersion() throws RemoteException;

    void loadKey(byte keyIndex, byte algorithm, byte keyId, byte[] encData, byte[] kcv, byte[] enPair) throws RemoteException;

    byte[] encryptPin(byte keyIndex, byte pinBlockFormat, byte[] plainPin, byte[] panBlock) throws RemoteException;

    /**
     * The stub passes a null pinInfo when the caller sent a zero presence flag, so implementations
     * must accept null here.
     */
    void startPinInput(PinInfo pinInfo, InputPinCallback callback) throws RemoteException;

    /**
     * Uses the same wire layout as startPinInput: a presence flag, the PinInfo if present, then
     * the callback binder.
     */
    void startOnlinePinInput(PinInfo pinInfo, InputPinCallback callback) throws RemoteException;

    void abort() throws RemoteException;

    /**
     * The four flags travel as ints, and the stub treats any nonzero value as true.
     */
    void startPinEntry(boolean scr, boolean autoReturn, boolean echoMode, boolean scrambled, byte[] keyList, byte[] keyIndex) throws RemoteException;

    byte[] encryptWithKeyType(byte keyIndex, byte usageID, byte keyID, byte[] pin, byte[] format) throws RemoteException;

    void updatePinBlock(byte keyIndex, byte pinBlockFormat, byte[] panBlock) throws RemoteException;

    byte[] calcKeyCheckValue(byte keyIdx, byte usageID, byte[] kcvType, byte[] param) throws RemoteException;

    byte[] calculateMac(byte keyIndex, byte macMode, byte[] iv, byte[] data) throws RemoteException;

    void setParameter(byte paramId, byte index, byte[] value) throws RemoteException;

    byte[] getPinBlock(byte pinBlockFormat, byte keyID, byte keyIndex, byte algorithm, byte[] panBlock) throws RemoteException;

    byte[] generatePinBlock(byte pinBlockFormat, byte minLength, byte maxLength, byte randomLength, byte flag, byte timeout, byte methodType, byte algorithm, byte[] cardNo) throws RemoteException;

    byte[] getKeyInfo() throws RemoteException;

    byte[] decryptData(byte keyIndex, byte[] iv, byte[] data) throws RemoteException;

    byte[] calculateDigest(byte[] data, byte[] extData) throws RemoteException;

    byte[] getMacResult(byte keyIndex, byte macMode, byte[] iv) throws RemoteException;

    /**
     * Unlike the other queries, this returns a single byte and not an array, and the stub writes
     * it with writeByte.
     */
    byte getKcv(byte encryptType, byte[] kcvType, byte[] param) throws RemoteException;

    byte[] verifyPin(byte keyIndex, byte pinBlockFormat, byte[] plainPin, byte[] panBlock, byte[] data) throws RemoteException;

    byte[] buildPinBlockEx(byte pinBlockFormat, byte padMode, byte[] pin, byte[] panBlock, byte customArg1, byte[] padData, byte[] extData, byte customArg2, byte[] randomPad, byte[] prefix, byte[] suffix) throws RemoteException;

    byte[] getRandomNumber() throws RemoteException;

    /**
     * keyLen is a signed Java byte, so a length of 200 reaches the implementation as -56 unless it
     * masks the value with 0xFF.
     */
    void loadWorkingKey(byte keyIndex, byte algorithm, byte keyLen, byte[] encKey, byte[] kcv, byte[] refData) throws RemoteException;

    byte[] encryptData(byte keyIndex, int offset, int length, byte[] data, byte[] iv, int mode) throws RemoteException;

    byte[] encryptDataWithLength(byte keyIndex, int offset, int length, byte[] panBlock, byte[] extData, int mode) throws RemoteException;

    byte[] decryptPin(byte keyIndex, byte encType, int offset, int length, byte[] data, byte[] panBlock, byte[] format, int mode) throws RemoteException;

    byte[] decryptDataWithLength(byte keyIndex, byte encType, int offset, int length, byte[] data, byte[] panBlock, byte[] extData, int mode) throws RemoteException;

    byte[] encryptPinWithCheck(byte keyIndex, byte encType, int offset, int length, byte[] data, int inputType, byte[] panBlock, byte[] format, int mode) throws RemoteException;

    /**
     * Shares its exact parameter layout with encryptPinWithCheck; only the transaction code tells
     * the two apart.
     */
    byte[] encryptPinData(byte keyIndex, byte encType, int offset, int length, byte[] data, int inputType, byte[] panBlock, byte[] format, int mode) throws RemoteException;

    void setConfig(byte[] config) throws RemoteException;

    /**
     * Returns nothing, so a caller can learn of a failed check only if the implementation throws.
     */
    void verifyMac(byte[] data, byte[] mac, byte keyIndex) throws RemoteException;
}
