/*
 * Server-side binder dispatcher for QuabeRiaPad. A caller sends a parcel tagged with one of the
 * numbered transaction codes; onTransact checks the interface token, reads the arguments in the
 * fixed order of that method, calls the abstract QuabeRiaPad method a subclass provides, then
 * writes the no-exception header and any result into the reply. asInterface is the entry point for
 * callers: it returns the stub itself when the binder lives in this process, and a
 * QuabeRiaPadProxy otherwise. The descriptor and the code numbers must agree with whatever sends
 * the transactions, since they are matched on each call.
 */
package app.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.externalpinpad.PinInfo;

/**
 * Server-side binder base for the external PIN pad interface. Subclasses implement the
 * QuabeRiaPad methods. This class only unpacks incoming parcels, calls the matching method and
 * packs the reply.
 */
public abstract class QuabeRiaPadStub extends Binder implements QuabeRiaPad {
    /**
     * Serves three roles: the token each request must start with and enforceInterface checks, the
     * key under which the constructor registers this object for queryLocalInterface, and the
     * answer to INTERFACE_TRANSACTION. Changing it breaks every caller that still writes the old
     * value.
     */
    public static final String DESCRIPTOR = "com.dralero.dev.externalpinpad.IQuabeRiaPad";

    /**
     * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, from 0 for open to 40 for
     * verifyMac, 41 in all. The sending side must use the same number for each method, so
     * inserting a method in the middle shifts every later code and sends old calls to the wrong
     * case.
     */
    public static final int TRANSACTION_open = FIRST_CALL_TRANSACTION + 0;
    public static final int TRANSACTION_close = FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_cancel = FIRST_CALL_TRANSACTION + 2;
    public static final int TRANSACTION_getPinKeyInfo = FIRST_CALL_TRANSACTION + 3;
    public static final int TRANSACTION_setEchoMode = FIRST_CALL_TRANSACTION + 4;
    public static final int TRANSACTION_setPinFormat = FIRST_CALL_TRANSACTION + 5;
    public static final int TRANSACTION_setKeyIndex = FIRST_CALL_TRANSACTION + 6;
    public static final int TRANSACTION_injectMasterKey = FIRST_CALL_TRANSACTION + 7;
    public static final int TRANSACTION_injectKey = FIRST_CALL_TRANSACTION + 8;
    public static final int TRANSACTION_encryptPinBlockWithIv = FIRST_CALL_TRANSACTION + 9;
    public static final int TRANSACTION_getVersion = FIRST_CALL_TRANSACTION + 10;
    public static final int TRANSACTION_loadKey = FIRST_CALL_TRANSACTION + 11;
    public static final int TRANSACTION_encryptPin = FIRST_CALL_TRANSACTION + 12;
    public static final int TRANSACTION_startPinInput = FIRST_CALL_TRANSACTION + 13;
    public static final int TRANSACTION_startOnlinePinInput = FIRST_CALL_TRANSACTION + 14;
    public static final int TRANSACTION_abort = FIRST_CALL_TRANSACTION + 15;
    public static final int TRANSACTION_startPinEntry = FIRST_CALL_TRANSACTION + 16;
    public static final int TRANSACTION_encryptWithKeyType = FIRST_CALL_TRANSACTION + 17;
    public static final int TRANSACTION_updatePinBlock = FIRST_CALL_TRANSACTION + 18;
    public static final int TRANSACTION_calcKeyCheckValue = FIRST_CALL_TRANSACTION + 19;
    public static final int TRANSACTION_calculateMac = FIRST_CALL_TRANSACTION + 20;
    public static final int TRANSACTION_setParameter = FIRST_CALL_TRANSACTION + 21;
    public static final int TRANSACTION_getPinBlock = FIRST_CALL_TRANSACTION + 22;
    public static final int TRANSACTION_generatePinBlock = FIRST_CALL_TRANSACTION + 23;
    public static final int TRANSACTION_getKeyInfo = FIRST_CALL_TRANSACTION + 24;
    public static final int TRANSACTION_decryptData = FIRST_CALL_TRANSACTION + 25;
    public static final int TRANSACTION_calculateDigest = FIRST_CALL_TRANSACTION + 26;
    public static final int TRANSACTION_getMacResult = FIRST_CALL_TRANSACTION + 27;
    public static final int TRANSACTION_getKcv = FIRST_CALL_TRANSACTION + 28;
    public static final int TRANSACTION_verifyPin = FIRST_CALL_TRANSACTION + 29;
    public static final int TRANSACTION_buildPinBlockEx = FIRST_CALL_TRANSACTION + 30;
    public static final int TRANSACTION_getRandomNumber = FIRST_CALL_TRANSACTION + 31;
    public static final int TRANSACTION_loadWorkingKey = FIRST_CALL_TRANSACTION + 32;
    public static final int TRANSACTION_encryptData = FIRST_CALL_TRANSACTION + 33;
    public static final int TRANSACTION_encryptDataWithLength = FIRST_CALL_TRANSACTION + 34;
    public static final int TRANSACTION_decryptPin = FIRST_CALL_TRANSACTION + 35;
    public static final int TRANSACTION_decryptDataWithLength = FIRST_CALL_TRANSACTION + 36;
    public static final int TRANSACTION_encryptPinWithCheck = FIRST_CALL_TRANSACTION + 37;
    public static final int TRANSACTION_encryptPinData = FIRST_CALL_TRANSACTION + 38;
    public static final int TRANSACTION_setConfig = FIRST_CALL_TRANSACTION + 39;
    public static final int TRANSACTION_verifyMac = FIRST_CALL_TRANSACTION + 40;

    /**
     * Registering this object under DESCRIPTOR is what lets queryLocalInterface find it, so that
     * asInterface can skip parceling for callers in the same process.
     */
    public QuabeRiaPadStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Turns a binder from a service connection into an QuabeRiaPad. A null binder gives null. A
     * binder owned by this process gives the object itself, so calls run directly without
     * parceling. Anything else is wrapped in QuabeRiaPadProxy.
     */
    public static QuabeRiaPad asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface finds something only when the binder was attached in this process.
        // The instanceof check also rejects an object registered under the same descriptor that
        // does not implement QuabeRiaPad.
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof QuabeRiaPad) {
            return (QuabeRiaPad) iin;
        }
        return new QuabeRiaPadProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        // The stub is itself the Binder, so the object a caller receives through asInterface and
        // the binder handed out by a service are the same instance.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Answered before the switch and without enforceInterface, because a caller asking which
        // interface this binder implements sends no token. The reply holds only the descriptor
        // string.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        switch (code) {
            case TRANSACTION_open: {
                // enforceInterface consumes the token the sender wrote at the head of the parcel
                // and throws SecurityException on a mismatch. It must run before any argument
                // read, or every read would be shifted by the header.
                data.enforceInterface(DESCRIPTOR);
                open();
                // The no-exception header must precede any result because the receiving side reads
                // the header first. If the implementation throws, this line is not reached and the
                // exception leaves onTransact.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_close: {
                data.enforceInterface(DESCRIPTOR);
                close();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_cancel: {
                data.enforceInterface(DESCRIPTOR);
                cancel();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getPinKeyInfo: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = getPinKeyInfo();
                reply.writeNoException();
                // writeByteArray records a length before the bytes and writes -1 for a null array,
                // so a null result from the implementation reaches the caller as null and not as
                // an empty array.
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_setEchoMode: {
                data.enforceInterface(DESCRIPTOR);
                // Parcel stores a byte in a full int slot, so the sender must write it with
                // writeByte to keep later fields aligned.
                byte mode = data.readByte();
                setEchoMode(mode);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setPinFormat: {
                data.enforceInterface(DESCRIPTOR);
                // createByteArray allocates a new array from the parcel, or returns null when the
                // sender wrote a null array, so the implementation may receive null.
                byte[] format = data.createByteArray();
                setPinFormat(format);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setKeyIndex: {
                data.enforceInterface(DESCRIPTOR);
                byte keyID = data.readByte();
                byte[] panBlock = data.createByteArray();
                setKeyIndex(keyID, panBlock);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_injectMasterKey: {
                data.enforceInterface(DESCRIPTOR);
                // Three single bytes come first, then three arrays; the reads follow the declared
                // parameter order of injectMasterKey.
                byte mkeyIdx = data.readByte();
                byte algorithm = data.readByte();
                byte keyId = data.readByte();
                byte[] encData = data.createByteArray();
                byte[] kcv = data.createByteArray();
                byte[] enPair = data.createByteArray();
                injectMasterKey(mkeyIdx, algorithm, keyId, encData, kcv, enPair);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_injectKey: {
                data.enforceInterface(DESCRIPTOR);
                // keyType comes before keyIndex on the wire; swapping the two reads would silently
                // exchange their values because both are plain bytes.
                byte keyType = data.readByte();
                byte keyIndex = data.readByte();
                byte[] key = data.createByteArray();
                injectKey(keyType, keyIndex, key);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_encryptPinBlockWithIv: {
                data.enforceInterface(DESCRIPTOR);
                // This call reads two arrays before the keyIndex byte, unlike most others, which
                // start with single bytes. A sender that writes the key index first would have its
                // value taken as the length of pinBlock.
                byte[] pinBlock = data.createByteArray();
                byte[] iv = data.createByteArray();
                byte keyIndex = data.readByte();
                byte[] panBlock = data.createByteArray();
                byte[] format = data.createByteArray();
                byte[] _result = encryptPinBlockWithIv(pinBlock, iv, keyIndex, panBlock, format);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_getVersion: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = getVersion();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_loadKey: {
                data.enforceInterface(DESCRIPTOR);
                // Same layout as injectMasterKey: three bytes, then the encrypted data, kcv and
                // enPair arrays.
                byte keyIndex = data.readByte();
                byte algorithm = data.readByte();
                byte keyId = data.readByte();
                byte[] encData = data.createByteArray();
                byte[] kcv = data.createByteArray();
                byte[] enPair = data.createByteArray();
                loadKey(keyIndex, algorithm, keyId, encData, kcv, enPair);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_encryptPin: {
                data.enforceInterface(DESCRIPTOR);
                byte keyIndex = data.readByte();
                byte pinBlockFormat = data.readByte();
                byte[] plainPin = data.createByteArray();
                byte[] panBlock = data.createByteArray();
                byte[] _result = encryptPin(keyIndex, pinBlockFormat, plainPin, panBlock);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_startPinInput: {
                data.enforceInterface(DESCRIPTOR);
                PinInfo pinInfo;
                // A PinInfo is preceded by an int presence flag. Nonzero means PinInfo.CREATOR
                // reads its fields from the parcel next; zero means null and no fields follow. The
                // flag is read in both cases, so the callback binder that follows stays aligned.
                if (data.readInt() != 0) {
                    pinInfo = PinInfo.CREATOR.createFromParcel(data);
                } else {
                    pinInfo = null;
                }
                // The callback arrives as a binder from the caller and is wrapped through
                // InputPinCallbackStub.asInterface, so the implementation reports PIN entry events
                // back through that object.
                InputPinCallback callback = InputPinCallbackStub.asInterface(data.readStrongBinder());
                startPinInput(pinInfo, callback);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startOnlinePinInput: {
                data.enforceInterface(DESCRIPTOR);
                PinInfo pinInfo;
                // Identical parsing to startPinInput; the two differ only by transaction code and
                // by which implementation method runs.
                if (data.readInt() != 0) {
                    pinInfo = PinInfo.CREATOR.createFromParcel(data);
                } else {
                    pinInfo = null;
                }
                InputPinCallback callback = InputPinCallbackStub.asInterface(data.readStrongBinder());
                startOnlinePinInput(pinInfo, callback);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_abort: {
                data.enforceInterface(DESCRIPTOR);
                abort();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startPinEntry: {
                data.enforceInterface(DESCRIPTOR);
                // Booleans travel as ints and any nonzero value counts as true, so a sender
                // writing 2 still gets true. The four flags are read in the fixed order scr,
                // autoReturn, echoMode, scrambled, before the two arrays.
                boolean scr = data.readInt() != 0;
                boolean autoReturn = data.readInt() != 0;
                boolean echoMode = data.readInt() != 0;
                boolean scrambled = data.readInt() != 0;
                byte[] keyList = data.createByteArray();
                byte[] keyIndex = data.createByteArray();
                startPinEntry(scr, autoReturn, echoMode, scrambled, keyList, keyIndex);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_encryptWithKeyType: {
                data.enforceInterface(DESCRIPTOR);
                // Three single bytes in the order keyIndex, usageID, keyID precede the pin and
                // format arrays.
                byte keyIndex = data.readByte();
                byte usageID = data.readByte();
                byte keyID = data.readByte();
                byte[] pin = data.createByteArray();
                byte[] format = data.createByteArray();
                byte[] _result = encryptWithKeyType(keyIndex, usageID, keyID, pin, format);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_updatePinBlock: {
                data.enforceInterface(DESCRIPTOR);
                // updatePinBlock returns no result, so the reply carries only the no-exception
                // header.
                byte keyIndex = data.readByte();
                byte pinBlockFormat = data.readByte();
                byte[] panBlock = data.createByteArray();
                updatePinBlock(keyIndex, pinBlockFormat, panBlock);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_calcKeyCheckValue: {
                data.enforceInterface(DESCRIPTOR);
                // keyIdx and usageID come before the two arrays kcvType and param.
                byte keyIdx = data.readByte();
                byte usageID = data.readByte();
                byte[] kcvType = data.createByteArray();
                byte[] param = data.createByteArray();
                byte[] _result = calcKeyCheckValue(keyIdx, usageID, kcvType, param);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_calculateMac: {
                data.enforceInterface(DESCRIPTOR);
                byte keyIndex = data.readByte();
                byte macMode = data.readByte();
                byte[] iv = data.createByteArray();
                // Named dataBytes so that it does not clash with the incoming Parcel named data;
                // the same name is used in each case that reads a data array.
                byte[] dataBytes = data.createByteArray();
                byte[] _result = calculateMac(keyIndex, macMode, iv, dataBytes);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_setParameter: {
                data.enforceInterface(DESCRIPTOR);
                byte paramId = data.readByte();
                byte index = data.readByte();
                byte[] value = data.createByteArray();
                setParameter(paramId, index, value);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getPinBlock: {
                data.enforceInterface(DESCRIPTOR);
                // Four single bytes come in the order pinBlockFormat, keyID, keyIndex, algorithm,
                // then panBlock. The order differs from getPinBlock's neighbours, so the sender
                // must follow this sequence exactly.
                byte pinBlockFormat = data.readByte();
                byte keyID = data.readByte();
                byte keyIndex = data.readByte();
                byte algorithm = data.readByte();
                byte[] panBlock = data.createByteArray();
                byte[] _result = getPinBlock(pinBlockFormat, keyID, keyIndex, algorithm, panBlock);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_generatePinBlock: {
                data.enforceInterface(DESCRIPTOR);
                // Eight single-byte settings are read before the cardNo array, nine reads in all.
                // Each is a signed byte, so a timeout of 200 would arrive as -56.
                byte pinBlockFormat = data.readByte();
                byte minLength = data.readByte();
                byte maxLength = data.readByte();
                byte randomLength = data.readByte();
                byte flag = data.readByte();
                byte timeout = data.readByte();
                byte methodType = data.readByte();
                byte algorithm = data.readByte();
                byte[] cardNo = data.createByteArray();
                byte[] _result = generatePinBlock(pinBlockFormat, minLength, maxLength, randomLength, flag, timeout, methodType, algorithm, cardNo);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_getKeyInfo: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = getKeyInfo();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_decryptData: {
                data.enforceInterface(DESCRIPTOR);
                // Only one byte precedes the two arrays here, iv first and then the data to
                // process.
                byte keyIndex = data.readByte();
                byte[] iv = data.createByteArray();
                byte[] dataBytes = data.createByteArray();
                byte[] _result = decryptData(keyIndex, iv, dataBytes);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_calculateDigest: {
                data.enforceInterface(DESCRIPTOR);
                // Neither argument has a scalar prefix; the two arrays are read back to back.
                byte[] dataBytes = data.createByteArray();
                byte[] extData = data.createByteArray();
                byte[] _result = calculateDigest(dataBytes, extData);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_getMacResult: {
                data.enforceInterface(DESCRIPTOR);
                // Same prefix as calculateMac, the keyIndex and macMode bytes and then iv, but
                // with no data array after it.
                byte keyIndex = data.readByte();
                byte macMode = data.readByte();
                byte[] iv = data.createByteArray();
                byte[] _result = getMacResult(keyIndex, macMode, iv);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_getKcv: {
                data.enforceInterface(DESCRIPTOR);
                byte encryptType = data.readByte();
                byte[] kcvType = data.createByteArray();
                byte[] param = data.createByteArray();
                // getKcv returns a single byte, written with writeByte. The receiving side must
                // read it with readByte and not as an array.
                byte _result = getKcv(encryptType, kcvType, param);
                reply.writeNoException();
                reply.writeByte(_result);
                return true;
            }
            case TRANSACTION_verifyPin: {
                data.enforceInterface(DESCRIPTOR);
                // Two bytes, then three arrays: plainPin, panBlock and the extra data.
                byte keyIndex = data.readByte();
                byte pinBlockFormat = data.readByte();
                byte[] plainPin = data.createByteArray();
                byte[] panBlock = data.createByteArray();
                byte[] dataBytes = data.createByteArray();
                byte[] _result = verifyPin(keyIndex, pinBlockFormat, plainPin, panBlock, dataBytes);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_buildPinBlockEx: {
                data.enforceInterface(DESCRIPTOR);
                // The longest layout, with 11 fields interleaved: two bytes, two arrays, a byte,
                // two arrays, another byte, then three arrays. Any change in the sender's order
                // shifts every later field.
                byte pinBlockFormat = data.readByte();
                byte padMode = data.readByte();
                byte[] pin = data.createByteArray();
                byte[] panBlock = data.createByteArray();
                byte customArg1 = data.readByte();
                byte[] padData = data.createByteArray();
                byte[] extData = data.createByteArray();
                byte customArg2 = data.readByte();
                byte[] randomPad = data.createByteArray();
                byte[] prefix = data.createByteArray();
                byte[] suffix = data.createByteArray();
                byte[] _result = buildPinBlockEx(pinBlockFormat, padMode, pin, panBlock, customArg1, padData, extData, customArg2, randomPad, prefix, suffix);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_getRandomNumber: {
                data.enforceInterface(DESCRIPTOR);
                // No arguments follow the token; only the result array goes into the reply.
                byte[] _result = getRandomNumber();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_loadWorkingKey: {
                data.enforceInterface(DESCRIPTOR);
                byte keyIndex = data.readByte();
                byte algorithm = data.readByte();
                // keyLen is a signed byte, so a length of 200 reaches loadWorkingKey as -56 unless
                // the implementation masks it with 0xFF.
                byte keyLen = data.readByte();
                byte[] encKey = data.createByteArray();
                byte[] kcv = data.createByteArray();
                byte[] refData = data.createByteArray();
                loadWorkingKey(keyIndex, algorithm, keyLen, encKey, kcv, refData);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_encryptData: {
                data.enforceInterface(DESCRIPTOR);
                byte keyIndex = data.readByte();
                // offset and length are full ints read after keyIndex. This stub passes them
                // through without comparing them against the length of dataBytes.
                int offset = data.readInt();
                int length = data.readInt();
                byte[] dataBytes = data.createByteArray();
                byte[] iv = data.createByteArray();
                // mode comes last, after both arrays, so it is read only once the two arrays have
                // been consumed.
                int mode = data.readInt();
                byte[] _result = encryptData(keyIndex, offset, length, dataBytes, iv, mode);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_encryptDataWithLength: {
                data.enforceInterface(DESCRIPTOR);
                byte keyIndex = data.readByte();
                int offset = data.readInt();
                int length = data.readInt();
                // Same wire layout as encryptData, with panBlock and extData in the two array
                // slots where encryptData reads data and iv.
                byte[] panBlock = data.createByteArray();
                byte[] extData = data.createByteArray();
                int mode = data.readInt();
                byte[] _result = encryptDataWithLength(keyIndex, offset, length, panBlock, extData, mode);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_decryptPin: {
                data.enforceInterface(DESCRIPTOR);
                byte keyIndex = data.readByte();
                // Two bytes, two ints, three arrays, then the int mode: eight reads in this order.
                byte encType = data.readByte();
                int offset = data.readInt();
                int length = data.readInt();
                byte[] dataBytes = data.createByteArray();
                byte[] panBlock = data.createByteArray();
                byte[] format = data.createByteArray();
                int mode = data.readInt();
                byte[] _result = decryptPin(keyIndex, encType, offset, length, dataBytes, panBlock, format, mode);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_decryptDataWithLength: {
                data.enforceInterface(DESCRIPTOR);
                byte keyIndex = data.readByte();
                // Same shape as decryptPin, with extData in the last array slot in place of
                // format.
                byte encType = data.readByte();
                int offset = data.readInt();
                int length = data.readInt();
                byte[] dataBytes = data.createByteArray();
                byte[] panBlock = data.createByteArray();
                byte[] extData = data.createByteArray();
                int mode = data.readInt();
                byte[] _result = decryptDataWithLength(keyIndex, encType, offset, length, dataBytes, panBlock, extData, mode);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_encryptPinWithCheck: {
                data.enforceInterface(DESCRIPTOR);
                byte keyIndex = data.readByte();
                byte encType = data.readByte();
                int offset = data.readInt();
                int length = data.readInt();
                byte[] dataBytes = data.createByteArray();
                // inputType is an int placed between dataBytes and panBlock, which sets this
                // layout apart from decryptPin.
                int inputType = data.readInt();
                byte[] panBlock = data.createByteArray();
                byte[] format = data.createByteArray();
                int mode = data.readInt();
                byte[] _result = encryptPinWithCheck(keyIndex, encType, offset, length, dataBytes, inputType, panBlock, format, mode);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_encryptPinData: {
                data.enforceInterface(DESCRIPTOR);
                // Field for field the same layout as encryptPinWithCheck; only the transaction
                // code selects which implementation method runs.
                byte keyIndex = data.readByte();
                byte encType = data.readByte();
                int offset = data.readInt();
                int length = data.readInt();
                byte[] dataBytes = data.createByteArray();
                int inputType = data.readInt();
                byte[] panBlock = data.createByteArray();
                byte[] format = data.createByteArray();
                int mode = data.readInt();
                byte[] _result = encryptPinData(keyIndex, encType, offset, length, dataBytes, inputType, panBlock, format, mode);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_setConfig: {
                data.enforceInterface(DESCRIPTOR);
                // The whole configuration arrives as one array, possibly null, and nothing is
                // returned.
                byte[] config = data.createByteArray();
                setConfig(config);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_verifyMac: {
                data.enforceInterface(DESCRIPTOR);
                byte[] dataBytes = data.createByteArray();
                byte[] mac = data.createByteArray();
                // keyIndex is read last, after both arrays, which is the reverse of most calls
                // here, where the key index comes first.
                byte keyIndex = data.readByte();
                verifyMac(dataBytes, mac, keyIndex);
                // The reply holds only the no-exception header, so a failed check reaches the
                // caller only if verifyMac throws.
                reply.writeNoException();
                return true;
            }
        }
        // Any code not handled above goes to Binder.onTransact, which handles the system
        // transactions and returns false for codes it does not know, so the caller sees the
        // transaction fail.
        return super.onTransact(code, data, reply, flags);
    }
}
