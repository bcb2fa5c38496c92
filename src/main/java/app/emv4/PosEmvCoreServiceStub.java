/*
 * Receives remote calls to the EMV core service over Android Binder and turns each one into a call
 * on the abstract PosEmvCoreService methods that a concrete subclass implements. A client gets a
 * service handle through asInterface. That method hands back the local object when caller and
 * service share a process, and otherwise wraps the binder in PosEmvCoreServiceProxy. Each call
 * arrives in onTransact as an integer code plus a Parcel: the case reads the arguments in a fixed
 * order, calls one method, then writes a no-exception header followed by any result. The read and
 * write order in every case is the wire contract with the code that fills the Parcel, so both
 * sides must change together.
 */
package app.emv4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pos.sdk.emvcore.PosEmvAppList;
import com.pos.sdk.emvcore.PosEmvCapk;
import com.pos.sdk.emvcore.PosEmvParam;
import com.pos.sdk.emvcore.PosEmvQPbocParam;
import com.pos.sdk.emvcore.PosEmvRevocList;
import com.pos.sdk.emvcore.PosEmvSmCapk;
import com.pos.sdk.emvcore.PosEmvTmecParam;
import com.pos.sdk.emvcore.PosTermInfo;
import com.pos.sdk.utils.PosByteArray;

public abstract class PosEmvCoreServiceStub extends Binder implements PosEmvCoreService {
    /**
     * Interface token attached to this object in the constructor, checked by enforceInterface in
     * the cases of onTransact, and returned for the interface-name query. A caller that writes a
     * different token is rejected, so changing this string breaks every existing client.
     */
    public static final String DESCRIPTOR = "IPosEmvCoreService";
    /**
     * Transaction codes, one per operation, listed by name rather than by number. onTransact
     * switches on the same numbers written as literals, so a constant and its case are kept equal
     * only by hand. Each value must stay unique and at or above 1, which is
     * IBinder.FIRST_CALL_TRANSACTION, the lowest code Binder leaves for user calls. To find the
     * handler for a constant, search the switch for its number.
     */
    public static final int TRANSACTION_abort = 13;
    public static final int TRANSACTION_addAppList = 6;
    public static final int TRANSACTION_addCapk = 3;
    public static final int TRANSACTION_addRevocList = 4;
    public static final int TRANSACTION_addSmCapk = 130;
    public static final int TRANSACTION_bindCallback = 21;
    public static final int TRANSACTION_checkAid = 97;
    public static final int TRANSACTION_checkCardType = 75;
    public static final int TRANSACTION_checkExpiry = 87;
    public static final int TRANSACTION_checkLimit = 86;
    public static final int TRANSACTION_checkMerchant = 99;
    public static final int TRANSACTION_checkTagLength = 125;
    public static final int TRANSACTION_compareVersion = 18;
    public static final int TRANSACTION_fillBuffer = 28;
    public static final int TRANSACTION_finishTransaction = 72;
    public static final int TRANSACTION_findAid = 91;
    public static final int TRANSACTION_findCapk = 103;
    public static final int TRANSACTION_getAcquirerData = 50;
    public static final int TRANSACTION_getAidCount = 26;
    public static final int TRANSACTION_getAidFlags = 90;
    public static final int TRANSACTION_getAidIndex = 41;
    public static final int TRANSACTION_getAidOutcome = 119;
    public static final int TRANSACTION_getAidStatus = 110;
    public static final int TRANSACTION_getAmountValue = 129;
    public static final int TRANSACTION_getAppCount = 107;
    public static final int TRANSACTION_getAppLists = 44;
    public static final int TRANSACTION_getCapkCount = 25;
    public static final int TRANSACTION_getCapkIndex = 40;
    public static final int TRANSACTION_getCapkStatus = 101;
    public static final int TRANSACTION_getCardAction = 43;
    public static final int TRANSACTION_getCardAnswer = 116;
    public static final int TRANSACTION_getCardStatus = 68;
    public static final int TRANSACTION_getCardType = 10;
    public static final int TRANSACTION_getChipStatus = 112;
    public static final int TRANSACTION_getCode42 = 42;
    public static final int TRANSACTION_getConfigStatus = 29;
    public static final int TRANSACTION_getCvmLimit = 89;
    public static final int TRANSACTION_getCvmResult = 58;
    public static final int TRANSACTION_getDataBlock = 45;
    public static final int TRANSACTION_getDataLength = 39;
    public static final int TRANSACTION_getDataStatus = 117;
    public static final int TRANSACTION_getDeviceInfo = 47;
    public static final int TRANSACTION_getEmvParam = 55;
    public static final int TRANSACTION_getEntryMode = 126;
    public static final int TRANSACTION_getErrorMessage = 24;
    public static final int TRANSACTION_getErrorText = 114;
    public static final int TRANSACTION_getFinalOutcome = 37;
    public static final int TRANSACTION_getIccData = 49;
    public static final int TRANSACTION_getKernelId = 20;
    public static final int TRANSACTION_getLanguage = 53;
    public static final int TRANSACTION_getLastError = 8;
    public static final int TRANSACTION_getLastSwStatus = 38;
    public static final int TRANSACTION_getMaxAmount = 71;
    public static final int TRANSACTION_getMerchantType = 56;
    public static final int TRANSACTION_getOnlineFlag = 128;
    public static final int TRANSACTION_getOnlineOutcome = 64;
    public static final int TRANSACTION_getOutputData = 32;
    public static final int TRANSACTION_getPinTryCount = 14;
    public static final int TRANSACTION_getPosEntry = 127;
    public static final int TRANSACTION_getPowerStatus = 113;
    public static final int TRANSACTION_getQpbocParam = 132;
    public static final int TRANSACTION_getRetryCount = 66;
    public static final int TRANSACTION_getResponseData = 51;
    public static final int TRANSACTION_getResult = 118;
    public static final int TRANSACTION_getSelectResult = 36;
    public static final int TRANSACTION_getSerialNumber = 30;
    public static final int TRANSACTION_getSetting = 33;
    public static final int TRANSACTION_getSignature = 122;
    public static final int TRANSACTION_getStatus = 23;
    public static final int TRANSACTION_getStatusCode = 7;
    public static final int TRANSACTION_getSupportFlags = 52;
    public static final int TRANSACTION_getSwResult = 115;
    public static final int TRANSACTION_getTagBytes = 59;
    public static final int TRANSACTION_getTagLength = 11;
    public static final int TRANSACTION_getTagName = 67;
    public static final int TRANSACTION_getTagStatus = 106;
    public static final int TRANSACTION_getTermCapability = 109;
    public static final int TRANSACTION_getTermInfo = 54;
    public static final int TRANSACTION_getTerminalType = 57;
    public static final int TRANSACTION_getTimeout = 34;
    public static final int TRANSACTION_getTimestamp = 120;
    public static final int TRANSACTION_getTmecParam = 35;
    public static final int TRANSACTION_getTrace = 61;
    public static final int TRANSACTION_getTrack2 = 48;
    public static final int TRANSACTION_getTransactionType = 60;
    public static final int TRANSACTION_getTransactionStatus = 9;
    public static final int TRANSACTION_getVersion = 27;
    public static final int TRANSACTION_getVersionString = 46;
    public static final int TRANSACTION_isReady = 31;
    public static final int TRANSACTION_loadAid = 98;
    public static final int TRANSACTION_loadCapk = 100;
    public static final int TRANSACTION_loadCapkBytes = 5;
    public static final int TRANSACTION_loadConfig = 17;
    public static final int TRANSACTION_readTag = 69;
    public static final int TRANSACTION_readTlvData = 111;
    public static final int TRANSACTION_registerCallback = 1;
    public static final int TRANSACTION_reset = 12;
    public static final int TRANSACTION_setAcquirerId = 95;
    public static final int TRANSACTION_setAmount = 74;
    public static final int TRANSACTION_setAidData = 92;
    public static final int TRANSACTION_setCapkMode = 102;
    public static final int TRANSACTION_setCurrencyCode = 77;
    public static final int TRANSACTION_setDrlParam = 133;
    public static final int TRANSACTION_setEmvParam = 105;
    public static final int TRANSACTION_setFloorLimit = 94;
    public static final int TRANSACTION_setForceOnline = 85;
    public static final int TRANSACTION_setKernelMode = 93;
    public static final int TRANSACTION_setKeyValue = 62;
    public static final int TRANSACTION_setLanguageCode = 96;
    public static final int TRANSACTION_setLimit = 73;
    public static final int TRANSACTION_setMerchantCategory = 81;
    public static final int TRANSACTION_setMerchantId = 79;
    public static final int TRANSACTION_setMerchantName = 65;
    public static final int TRANSACTION_setOutputMode = 78;
    public static final int TRANSACTION_setPinBypass = 84;
    public static final int TRANSACTION_setPinLimit = 88;
    public static final int TRANSACTION_setQpbocParam = 131;
    public static final int TRANSACTION_setSelectMode = 108;
    public static final int TRANSACTION_setSignData = 124;
    public static final int TRANSACTION_setSignature = 121;
    public static final int TRANSACTION_setSupportedMode = 76;
    public static final int TRANSACTION_setTagValue = 15;
    public static final int TRANSACTION_setTagValueWithType = 123;
    public static final int TRANSACTION_setTerminalCapability = 80;
    public static final int TRANSACTION_setTermInfo = 104;
    public static final int TRANSACTION_setTimeout = 70;
    public static final int TRANSACTION_setTmecParam = 83;
    public static final int TRANSACTION_setTransactionData = 63;
    public static final int TRANSACTION_setTransactionMode = 82;
    public static final int TRANSACTION_startTransaction = 19;
    public static final int TRANSACTION_unbindCallback = 22;
    public static final int TRANSACTION_unregisterCallback = 2;
    public static final int TRANSACTION_updateTagValue = 16;

    /**
     * Gives callers a PosEmvCoreService for a binder, and returns null when the binder is null. If
     * the binder was registered in this process under DESCRIPTOR, the registered object is
     * returned and calls on it run directly, with no parceling. Any other binder, including a
     * remote one whose queryLocalInterface returns null, is wrapped in a new
     * PosEmvCoreServiceProxy so that calls are marshalled across the process boundary.
     */
    public static PosEmvCoreService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        // The instanceof test covers the case where the object registered under this descriptor
        // string is not a PosEmvCoreService. Such a binder takes the proxy path instead of failing
        // with a ClassCastException on the cast.
        return (localInterface == null || !(localInterface instanceof PosEmvCoreService)) ? new PosEmvCoreServiceProxy(iBinder) : (PosEmvCoreService) localInterface;
    }

    /**
     * Registers this object as the local implementation for DESCRIPTOR. This is what lets
     * asInterface, in the same process, find the object through queryLocalInterface and skip the
     * proxy. Every subclass runs this constructor, implicitly or explicitly, so every concrete
     * service is registered.
     */
    public PosEmvCoreServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // This literal is the value of IBinder.INTERFACE_TRANSACTION, the framework query for a
        // binder's interface name. It is answered before the switch with only the descriptor
        // string: the reply has no exception header, and no token is read from data.
        if (code == 1598968902) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // Stays null except in code 28, where it becomes the array that the implementation fills
        // and the reply sends back.
        byte[] outBuffer = null;
        switch (code) {
            // Codes 1 and 2 take a listener binder. PosEmvCoreListenerStub.asInterface turns it
            // into either the local listener object or a proxy, and a null binder from the caller
            // becomes a null listener passed straight to the implementation.
            case 1:
                // enforceInterface reads the token the caller wrote first and throws
                // SecurityException if it does not match DESCRIPTOR. Because the token is consumed
                // here, the reads that follow start at the first real argument.
                data.enforceInterface(DESCRIPTOR);
                invokeE6(PosEmvCoreListenerStub.asInterface(data.readStrongBinder()));
                // The header must precede any result so the reply opens with the exception marker
                // that the caller's readException expects. Here it is the whole reply, since
                // invokeE6 returns nothing.
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                invokeY3(PosEmvCoreListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                // Nullable parcelable argument: the caller writes an int presence flag first. A
                // value of 0 means null and nothing follows. Any other value means a PosEmvCapk
                // follows and is rebuilt through its CREATOR. Codes 4, 6, 83, 104, 105, 130 and
                // 131 read their parcelable arguments the same way.
                int iAddCapk = queryC4(data.readInt() != 0 ? PosEmvCapk.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(iAddCapk);
                return true;
            case 4:
                data.enforceInterface(DESCRIPTOR);
                invokeF2(data.readInt() != 0 ? (PosEmvRevocList) PosEmvRevocList.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface(DESCRIPTOR);
                // createByteArray reads a length and then that many bytes. A negative length,
                // which Parcel.writeByteArray writes for a null array, yields null, so invokeV7
                // and the other byte-array consumers here can receive null.
                invokeV7(data.createByteArray());
                reply.writeNoException();
                return true;
            case 6:
                data.enforceInterface(DESCRIPTOR);
                int iAddAppList = queryZ3(data.readInt() != 0 ? (PosEmvAppList) PosEmvAppList.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(iAddAppList);
                return true;
            case 7:
                data.enforceInterface(DESCRIPTOR);
                // No-argument queries such as this one reply with the header followed by a single
                // int. The caller reads that int with readInt in the same position, after checking
                // for an exception.
                int statusCode = queryA8();
                reply.writeNoException();
                reply.writeInt(statusCode);
                return true;
            case 8:
                data.enforceInterface(DESCRIPTOR);
                int lastError = queryB2();
                reply.writeNoException();
                reply.writeInt(lastError);
                return true;
            case 9:
                data.enforceInterface(DESCRIPTOR);
                int transactionStatus = queryC5();
                reply.writeNoException();
                reply.writeInt(transactionStatus);
                return true;
            case 10:
                data.enforceInterface(DESCRIPTOR);
                int cardType = queryF1();
                reply.writeNoException();
                reply.writeInt(cardType);
                return true;
            case 11:
                data.enforceInterface(DESCRIPTOR);
                // Single-int queries here, and in codes 75, 76, 78, 80, 86, 87, 89, 90, 101, 106,
                // 107 and 125, read one int argument and reply with one int result.
                int tagLength = queryB1(data.readInt());
                reply.writeNoException();
                reply.writeInt(tagLength);
                return true;
            case 12:
                data.enforceInterface(DESCRIPTOR);
                // Void operations such as codes 12, 13 and 19 reply with only the exception
                // header, so the caller reads nothing after it.
                invokeM8();
                reply.writeNoException();
                return true;
            case 13:
                data.enforceInterface(DESCRIPTOR);
                invokeG3();
                reply.writeNoException();
                return true;
            case 14:
                data.enforceInterface(DESCRIPTOR);
                int pinTryCount = queryF5();
                reply.writeNoException();
                reply.writeInt(pinTryCount);
                return true;
            case 15:
                data.enforceInterface(DESCRIPTOR);
                // The wire layout is one byte and then a byte array, and the caller must write
                // them in that order. Code 16 uses the same layout but dispatches to invokeLowF2.
                invokeB3(data.readByte(), data.createByteArray());
                reply.writeNoException();
                return true;
            case 16:
                data.enforceInterface(DESCRIPTOR);
                invokeLowF2(data.readByte(), data.createByteArray());
                reply.writeNoException();
                return true;
            case 17:
                data.enforceInterface(DESCRIPTOR);
                invokeJ6(data.createByteArray());
                reply.writeNoException();
                return true;
            case 18:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the first int in the parcel becomes
                // queryE5's first argument and the second int becomes its second. Every
                // multi-argument case in this switch relies on that guaranteed order to match the
                // caller's write order.
                int iCompareVersion = queryE5(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(iCompareVersion);
                return true;
            case 19:
                data.enforceInterface(DESCRIPTOR);
                invokeV4();
                reply.writeNoException();
                return true;
            case 20:
                data.enforceInterface(DESCRIPTOR);
                int kernelId = queryF6();
                reply.writeNoException();
                reply.writeInt(kernelId);
                return true;
            case 21:
                data.enforceInterface(DESCRIPTOR);
                // Codes 21 and 22 hand the raw IBinder to the implementation without an
                // asInterface conversion, unlike codes 1 and 2. A null binder from the caller
                // arrives as null.
                invokeE2(data.readStrongBinder());
                reply.writeNoException();
                return true;
            case 22:
                data.enforceInterface(DESCRIPTOR);
                invokeR9(data.readStrongBinder());
                reply.writeNoException();
                return true;
            case 23:
                data.enforceInterface(DESCRIPTOR);
                int status = queryG8();
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            case 24:
                data.enforceInterface(DESCRIPTOR);
                // String results, here and in codes 27, 42, 46, 47, 53, 67 and 114, go out with
                // writeString. writeString also encodes null, so a null from the implementation
                // reaches the caller as null rather than as an empty string.
                String errorMessage = fetchStringR2(data.readInt());
                reply.writeNoException();
                reply.writeString(errorMessage);
                return true;
            case 25:
                data.enforceInterface(DESCRIPTOR);
                int capkCount = queryI1();
                reply.writeNoException();
                reply.writeInt(capkCount);
                return true;
            case 26:
                data.enforceInterface(DESCRIPTOR);
                int aidCount = queryI7();
                reply.writeNoException();
                reply.writeInt(aidCount);
                return true;
            case 27:
                data.enforceInterface(DESCRIPTOR);
                String version = fetchStringX2();
                reply.writeNoException();
                reply.writeString(version);
                return true;
            case 28:
                data.enforceInterface(DESCRIPTOR);
                // Output-buffer pattern: the caller sends only the wanted size, not the bytes. A
                // size of 0 or more allocates a zero-filled array of exactly that size. For
                // example, a size of 16 gives a 16-byte array that queryV1 may write into. A
                // negative size, which is what Parcel.writeByteArray sends for a null array,
                // leaves outBuffer null, and queryV1 then receives null.
                int size = data.readInt();
                if (size >= 0) {
                    outBuffer = new byte[size];
                }
                int iFillBuffer = queryV1(outBuffer);
                reply.writeNoException();
                // The int result comes before the array in the reply. writeByteArray sends a
                // negative length for null, so the negative-size case hands null back to the
                // caller, and any other size returns the array with whatever queryV1 stored in it.
                reply.writeInt(iFillBuffer);
                reply.writeByteArray(outBuffer);
                return true;
            case 29:
                data.enforceInterface(DESCRIPTOR);
                int configStatus = queryK9();
                reply.writeNoException();
                reply.writeInt(configStatus);
                return true;
            case 30:
                data.enforceInterface(DESCRIPTOR);
                // Byte-array results, here and in codes 32, 45, 48, 49, 50, 51, 59, 69 and 122,
                // use writeByteArray, so a null from the implementation reaches the caller as
                // null.
                byte[] serialNumber = fetchBytesK8();
                reply.writeNoException();
                reply.writeByteArray(serialNumber);
                return true;
            case 31:
                int iIsReady = queryL4();
                reply.writeNoException();
                reply.writeInt(iIsReady);
                return true;
            case 32:
                data.enforceInterface(DESCRIPTOR);
                byte[] outputData = fetchBytesQ3();
                reply.writeNoException();
                reply.writeByteArray(outputData);
                return true;
            case 33:
                data.enforceInterface(DESCRIPTOR);
                int setting = queryL6();
                reply.writeNoException();
                reply.writeInt(setting);
                return true;
            case 34:
                data.enforceInterface(DESCRIPTOR);
                int timeout = queryM6();
                reply.writeNoException();
                reply.writeInt(timeout);
                return true;
            case 35:
                data.enforceInterface(DESCRIPTOR);
                // Nullable parcelable result: the reply carries an int flag of 1 followed by the
                // object's fields, or a lone 0 when the implementation returns null. The flag 1
                // passed to writeToParcel is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks
                // the object as a return value. Codes 54, 55 and 132 reply the same way.
                PosEmvTmecParam tmecParam = fetchTmecParamQ4();
                reply.writeNoException();
                if (tmecParam != null) {
                    reply.writeInt(1);
                    tmecParam.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 36:
                data.enforceInterface(DESCRIPTOR);
                int selectResult = queryO4();
                reply.writeNoException();
                reply.writeInt(selectResult);
                return true;
            case 37:
                data.enforceInterface(DESCRIPTOR);
                int finalOutcome = queryO8();
                reply.writeNoException();
                reply.writeInt(finalOutcome);
                return true;
            case 38:
                data.enforceInterface(DESCRIPTOR);
                int lastSwStatus = queryS1();
                reply.writeNoException();
                reply.writeInt(lastSwStatus);
                return true;
            case 39:
                data.enforceInterface(DESCRIPTOR);
                int dataLength = queryT7();
                reply.writeNoException();
                reply.writeInt(dataLength);
                return true;
            case 40:
                data.enforceInterface(DESCRIPTOR);
                int capkIndex = queryU2();
                reply.writeNoException();
                reply.writeInt(capkIndex);
                return true;
            case 41:
                data.enforceInterface(DESCRIPTOR);
                int aidIndex = queryU6();
                reply.writeNoException();
                reply.writeInt(aidIndex);
                return true;
            case 42:
                data.enforceInterface(DESCRIPTOR);
                String code42 = fetchStringA5();
                reply.writeNoException();
                reply.writeString(code42);
                return true;
            case 43:
                data.enforceInterface(DESCRIPTOR);
                int cardAction = queryW3();
                reply.writeNoException();
                reply.writeInt(cardAction);
                return true;
            case 44:
                data.enforceInterface(DESCRIPTOR);
                PosEmvAppList[] appLists = fetchAppListsM4();
                reply.writeNoException();
                // writeTypedArray writes the array length, or -1 for a null array. For each
                // element it then writes a presence flag and, when the element is present, its
                // fields, so null entries inside the array survive the trip and the caller can
                // rebuild the same shape.
                reply.writeTypedArray(appLists, 1);
                return true;
            case 45:
                data.enforceInterface(DESCRIPTOR);
                byte[] dataBlock = fetchBytesV4();
                reply.writeNoException();
                reply.writeByteArray(dataBlock);
                return true;
            case 46:
                data.enforceInterface(DESCRIPTOR);
                String versionString = fetchStringM9();
                reply.writeNoException();
                reply.writeString(versionString);
                return true;
            case 47:
                data.enforceInterface(DESCRIPTOR);
                String deviceInfo = fetchStringQ9();
                reply.writeNoException();
                reply.writeString(deviceInfo);
                return true;
            case 48:
                data.enforceInterface(DESCRIPTOR);
                byte[] track2 = fetchBytesV6();
                reply.writeNoException();
                reply.writeByteArray(track2);
                return true;
            case 49:
                data.enforceInterface(DESCRIPTOR);
                byte[] iccData = fetchBytesD2();
                reply.writeNoException();
                reply.writeByteArray(iccData);
                return true;
            case 50:
                data.enforceInterface(DESCRIPTOR);
                byte[] acquirerData = fetchBytesF6();
                reply.writeNoException();
                reply.writeByteArray(acquirerData);
                return true;
            case 51:
                data.enforceInterface(DESCRIPTOR);
                byte[] responseData = fetchBytesI4();
                reply.writeNoException();
                reply.writeByteArray(responseData);
                return true;
            case 52:
                data.enforceInterface(DESCRIPTOR);
                int supportFlags = queryX5();
                reply.writeNoException();
                reply.writeInt(supportFlags);
                return true;
            case 53:
                data.enforceInterface(DESCRIPTOR);
                String language = fetchStringT7();
                reply.writeNoException();
                reply.writeString(language);
                return true;
            case 54:
                data.enforceInterface(DESCRIPTOR);
                PosTermInfo termInfo = fetchTermInfoQ8();
                reply.writeNoException();
                if (termInfo != null) {
                    reply.writeInt(1);
                    termInfo.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 55:
                data.enforceInterface(DESCRIPTOR);
                PosEmvParam emvParam = fetchEmvParamM2();
                reply.writeNoException();
                if (emvParam != null) {
                    reply.writeInt(1);
                    emvParam.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 56:
                data.enforceInterface(DESCRIPTOR);
                int merchantType = queryZ5();
                reply.writeNoException();
                reply.writeInt(merchantType);
                return true;
            case 57:
                data.enforceInterface(DESCRIPTOR);
                int terminalType = queryC3();
                reply.writeNoException();
                reply.writeInt(terminalType);
                return true;
            case 58:
                data.enforceInterface(DESCRIPTOR);
                int cvmResult = queryC9();
                reply.writeNoException();
                reply.writeInt(cvmResult);
                return true;
            case 59:
                data.enforceInterface(DESCRIPTOR);
                // Tag-style lookups such as this one and code 69 take one int and return bytes.
                // Whatever the int selects is decided by the implementation, not by this
                // dispatcher.
                byte[] tagBytes = fetchBytesH9(data.readInt());
                reply.writeNoException();
                reply.writeByteArray(tagBytes);
                return true;
            case 60:
                data.enforceInterface(DESCRIPTOR);
                int transactionType = queryLowD8();
                reply.writeNoException();
                reply.writeInt(transactionType);
                return true;
            case 61:
                data.enforceInterface(DESCRIPTOR);
                int trace = queryE9();
                reply.writeNoException();
                reply.writeInt(trace);
                return true;
            case 62:
                data.enforceInterface(DESCRIPTOR);
                // The two strings are read in order, so the first string the caller wrote becomes
                // the first argument. readString returns null for a string written as null, so the
                // implementation can receive null for either one.
                int keyValue = queryLowL6(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeInt(keyValue);
                return true;
            case 63:
                data.enforceInterface(DESCRIPTOR);
                // Eight arguments in a fixed mixed layout: int, byte array, byte array, int, byte
                // array, int, byte array, int. Adding, removing or reordering any of them has to
                // be mirrored exactly by the writer. Otherwise every later field is read from the
                // wrong position and the types no longer line up.
                int transactionData = queryN8(data.readInt(), data.createByteArray(), data.createByteArray(), data.readInt(), data.createByteArray(), data.readInt(), data.createByteArray(), data.readInt());
                reply.writeNoException();
                reply.writeInt(transactionData);
                return true;
            case 64:
                data.enforceInterface(DESCRIPTOR);
                int onlineOutcome = queryF7();
                reply.writeNoException();
                reply.writeInt(onlineOutcome);
                return true;
            case 65:
                data.enforceInterface(DESCRIPTOR);
                // String-argument queries, here and in codes 79, 81, 91, 97, 98, 99, 100 and 103,
                // read one string, which may be null, and reply with one int.
                int merchantName = queryB7(data.readString());
                reply.writeNoException();
                reply.writeInt(merchantName);
                return true;
            case 66:
                data.enforceInterface(DESCRIPTOR);
                int retryCount = queryK5();
                reply.writeNoException();
                reply.writeInt(retryCount);
                return true;
            case 67:
                data.enforceInterface(DESCRIPTOR);
                String tagName = fetchStringT6(data.readInt());
                reply.writeNoException();
                reply.writeString(tagName);
                return true;
            case 68:
                data.enforceInterface(DESCRIPTOR);
                int cardStatus = queryLowK7();
                reply.writeNoException();
                reply.writeInt(cardStatus);
                return true;
            case 69:
                data.enforceInterface(DESCRIPTOR);
                byte[] tagData = fetchBytesL2(data.readInt());
                reply.writeNoException();
                reply.writeByteArray(tagData);
                return true;
            case 70:
                data.enforceInterface(DESCRIPTOR);
                // Single-int setters, here and in codes 77, 82, 84, 85, 88, 93, 94, 102 and 108,
                // reply with only the exception header. Codes 95 and 96 do the same with one
                // string argument.
                invokeB4(data.readInt());
                reply.writeNoException();
                return true;
            case 71:
                data.enforceInterface(DESCRIPTOR);
                int maxAmount = queryLowK9();
                reply.writeNoException();
                reply.writeInt(maxAmount);
                return true;
            case 72:
                data.enforceInterface(DESCRIPTOR);
                invokeZ3();
                reply.writeNoException();
                return true;
            case 73:
                data.enforceInterface(DESCRIPTOR);
                int limit = queryL3(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(limit);
                return true;
            case 74:
                data.enforceInterface(DESCRIPTOR);
                // Three ints are read and passed in the order the caller wrote them. The int
                // result is the only reply value after the header.
                int amount = queryK1(data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(amount);
                return true;
            case 75:
                data.enforceInterface(DESCRIPTOR);
                int iCheckCardType = queryD3(data.readInt());
                reply.writeNoException();
                reply.writeInt(iCheckCardType);
                return true;
            case 76:
                data.enforceInterface(DESCRIPTOR);
                int iSetSupportedMode = queryD6(data.readInt());
                reply.writeNoException();
                reply.writeInt(iSetSupportedMode);
                return true;
            case 77:
                data.enforceInterface(DESCRIPTOR);
                invokeE7(data.readInt());
                reply.writeNoException();
                return true;
            case 78:
                data.enforceInterface(DESCRIPTOR);
                int iSetOutputMode = queryF9(data.readInt());
                reply.writeNoException();
                reply.writeInt(iSetOutputMode);
                return true;
            case 79:
                data.enforceInterface(DESCRIPTOR);
                int iSetMerchantId = queryD1(data.readString());
                reply.writeNoException();
                reply.writeInt(iSetMerchantId);
                return true;
            case 80:
                data.enforceInterface(DESCRIPTOR);
                int iSetTerminalCapability = queryN5(data.readInt());
                reply.writeNoException();
                reply.writeInt(iSetTerminalCapability);
                return true;
            case 81:
                data.enforceInterface(DESCRIPTOR);
                int iSetMerchantCategory = queryD8(data.readString());
                reply.writeNoException();
                reply.writeInt(iSetMerchantCategory);
                return true;
            case 82:
                data.enforceInterface(DESCRIPTOR);
                invokeS6(data.readInt());
                reply.writeNoException();
                return true;
            case 83:
                data.enforceInterface(DESCRIPTOR);
                // A parcelable argument with no result: the presence-flag layout is read as in
                // code 3, but the reply holds only the exception header. Code 104 follows the same
                // pattern for PosTermInfo.
                invokeP8(data.readInt() != 0 ? (PosEmvTmecParam) PosEmvTmecParam.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 84:
                data.enforceInterface(DESCRIPTOR);
                invokeT3(data.readInt());
                reply.writeNoException();
                return true;
            case 85:
                data.enforceInterface(DESCRIPTOR);
                invokeU8(data.readInt());
                reply.writeNoException();
                return true;
            case 86:
                data.enforceInterface(DESCRIPTOR);
                int iCheckLimit = queryQ6(data.readInt());
                reply.writeNoException();
                reply.writeInt(iCheckLimit);
                return true;
            case 87:
                data.enforceInterface(DESCRIPTOR);
                int iCheckExpiry = queryS3(data.readInt());
                reply.writeNoException();
                reply.writeInt(iCheckExpiry);
                return true;
            case 88:
                data.enforceInterface(DESCRIPTOR);
                invokeD9(data.readInt());
                reply.writeNoException();
                return true;
            case 89:
                data.enforceInterface(DESCRIPTOR);
                int cvmLimit = queryS7(data.readInt());
                reply.writeNoException();
                reply.writeInt(cvmLimit);
                return true;
            case 90:
                data.enforceInterface(DESCRIPTOR);
                int aidFlags = queryV2(data.readInt());
                reply.writeNoException();
                reply.writeInt(aidFlags);
                return true;
            case 91:
                data.enforceInterface(DESCRIPTOR);
                int iFindAid = queryP2(data.readString());
                reply.writeNoException();
                reply.writeInt(iFindAid);
                return true;
            case 92:
                data.enforceInterface(DESCRIPTOR);
                invokeV2(data.createByteArray());
                reply.writeNoException();
                return true;
            case 93:
                data.enforceInterface(DESCRIPTOR);
                invokeLowG6(data.readInt());
                reply.writeNoException();
                return true;
            case 94:
                data.enforceInterface(DESCRIPTOR);
                invokeP5(data.readInt());
                reply.writeNoException();
                return true;
            case 95:
                data.enforceInterface(DESCRIPTOR);
                invokeA6(data.readString());
                reply.writeNoException();
                return true;
            case 96:
                data.enforceInterface(DESCRIPTOR);
                invokeG6(data.readString());
                reply.writeNoException();
                return true;
            case 97:
                data.enforceInterface(DESCRIPTOR);
                int iCheckAid = queryV8(data.readString());
                reply.writeNoException();
                reply.writeInt(iCheckAid);
                return true;
            case 98:
                data.enforceInterface(DESCRIPTOR);
                int iLoadAid = queryLowB7(data.readString());
                reply.writeNoException();
                reply.writeInt(iLoadAid);
                return true;
            case 99:
                data.enforceInterface(DESCRIPTOR);
                int iCheckMerchant = queryLowJ7(data.readString());
                reply.writeNoException();
                reply.writeInt(iCheckMerchant);
                return true;
            case 100:
                data.enforceInterface(DESCRIPTOR);
                int iLoadCapk = queryLowN5(data.readString());
                reply.writeNoException();
                reply.writeInt(iLoadCapk);
                return true;
            case 101:
                data.enforceInterface(DESCRIPTOR);
                int capkStatus = queryY6(data.readInt());
                reply.writeNoException();
                reply.writeInt(capkStatus);
                return true;
            case 102:
                data.enforceInterface(DESCRIPTOR);
                invokeU9(data.readInt());
                reply.writeNoException();
                return true;
            case 103:
                data.enforceInterface(DESCRIPTOR);
                int iFindCapk = queryS6(data.readString());
                reply.writeNoException();
                reply.writeInt(iFindCapk);
                return true;
            case 104:
                data.enforceInterface(DESCRIPTOR);
                invokeW5(data.readInt() != 0 ? (PosTermInfo) PosTermInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 105:
                data.enforceInterface(DESCRIPTOR);
                // Code 105 reads a nullable PosEmvParam with the presence-flag layout and, unlike
                // code 104, returns an int status after the header.
                int emvParamRet = queryV7(data.readInt() != 0 ? (PosEmvParam) PosEmvParam.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(emvParamRet);
                return true;
            case 106:
                data.enforceInterface(DESCRIPTOR);
                int tagStatus = queryZ1(data.readInt());
                reply.writeNoException();
                reply.writeInt(tagStatus);
                return true;
            case 107:
                data.enforceInterface(DESCRIPTOR);
                int appCount = queryZ7(data.readInt());
                reply.writeNoException();
                reply.writeInt(appCount);
                return true;
            case 108:
                data.enforceInterface(DESCRIPTOR);
                invokeX7(data.readInt());
                reply.writeNoException();
                return true;
            case 109:
                data.enforceInterface(DESCRIPTOR);
                int termCapability = queryLowL8();
                reply.writeNoException();
                reply.writeInt(termCapability);
                return true;
            case 110:
                data.enforceInterface(DESCRIPTOR);
                int aidStatus = queryLowQ8();
                reply.writeNoException();
                reply.writeInt(aidStatus);
                return true;
            case 111:
                data.enforceInterface(DESCRIPTOR);
                // Mixed in/out call: the input byte array and an int come from the caller. The two
                // PosByteArray holders are created here, never read from the parcel, and queryO5
                // is expected to fill them.
                byte[] buffer = data.createByteArray();
                int length = data.readInt();
                PosByteArray posByteArray = new PosByteArray();
                PosByteArray posByteArray2 = new PosByteArray();
                int tlvData = queryO5(buffer, length, posByteArray, posByteArray2);
                reply.writeNoException();
                reply.writeInt(tlvData);
                // The reply is the int result, then each holder in the order it was passed to
                // queryO5, each as a presence flag and its contents. The flag is always 1 because
                // both holders were created above and cannot be null here.
                reply.writeInt(1);
                posByteArray.writeToParcel(reply, 1);
                reply.writeInt(1);
                posByteArray2.writeToParcel(reply, 1);
                return true;
            case 112:
                data.enforceInterface(DESCRIPTOR);
                int chipStatus = queryR6();
                reply.writeNoException();
                reply.writeInt(chipStatus);
                return true;
            case 113:
                data.enforceInterface(DESCRIPTOR);
                int powerStatus = queryR8();
                reply.writeNoException();
                reply.writeInt(powerStatus);
                return true;
            case 114:
                data.enforceInterface(DESCRIPTOR);
                String errorText = fetchStringW4(data.readInt());
                reply.writeNoException();
                reply.writeString(errorText);
                return true;
            case 115:
                data.enforceInterface(DESCRIPTOR);
                int swResult = queryS9();
                reply.writeNoException();
                reply.writeInt(swResult);
                return true;
            case 116:
                data.enforceInterface(DESCRIPTOR);
                int cardAnswer = queryT2();
                reply.writeNoException();
                reply.writeInt(cardAnswer);
                return true;
            case 117:
                data.enforceInterface(DESCRIPTOR);
                int dataStatus = queryU8();
                reply.writeNoException();
                reply.writeInt(dataStatus);
                return true;
            case 118:
                data.enforceInterface(DESCRIPTOR);
                int result = queryLowV1();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case 119:
                data.enforceInterface(DESCRIPTOR);
                int aidOutcome = queryW2();
                reply.writeNoException();
                reply.writeInt(aidOutcome);
                return true;
            case 120:
                data.enforceInterface(DESCRIPTOR);
                // Long results use writeLong, a 64-bit slot in the reply, so the caller must read
                // them with readLong rather than readInt. Code 129 does the same after reading one
                // int argument.
                long timestamp = fetchLongU3();
                reply.writeNoException();
                reply.writeLong(timestamp);
                return true;
            case 121:
                data.enforceInterface(DESCRIPTOR);
                invokeY8(data.createByteArray());
                reply.writeNoException();
                return true;
            case 122:
                data.enforceInterface(DESCRIPTOR);
                byte[] signature = fetchBytesP2();
                reply.writeNoException();
                reply.writeByteArray(signature);
                return true;
            case 123:
                data.enforceInterface(DESCRIPTOR);
                // Layout: two ints and then a string, read in that order.
                int tagValueWithType = queryD7(data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(tagValueWithType);
                return true;
            case 124:
                data.enforceInterface(DESCRIPTOR);
                // Layout: a byte array, an int, then a string. This differs from code 123's int,
                // int, string, because each code has its own fixed layout that the writer must
                // match.
                int signData = queryQ7(data.createByteArray(), data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(signData);
                return true;
            case 125:
                data.enforceInterface(DESCRIPTOR);
                int iCheckTagLength = queryE8(data.readInt());
                reply.writeNoException();
                reply.writeInt(iCheckTagLength);
                return true;
            case 126:
                data.enforceInterface(DESCRIPTOR);
                int entryMode = queryW8();
                reply.writeNoException();
                reply.writeInt(entryMode);
                return true;
            case 127:
                data.enforceInterface(DESCRIPTOR);
                int posEntry = queryX2();
                reply.writeNoException();
                reply.writeInt(posEntry);
                return true;
            case 128:
                data.enforceInterface(DESCRIPTOR);
                int onlineFlag = queryY2();
                reply.writeNoException();
                reply.writeInt(onlineFlag);
                return true;
            case 129:
                data.enforceInterface(DESCRIPTOR);
                long amountValue = fetchLongF7(data.readInt());
                reply.writeNoException();
                reply.writeLong(amountValue);
                return true;
            case 130:
                data.enforceInterface(DESCRIPTOR);
                // The nullable PosEmvSmCapk argument uses the same presence flag as code 3, and
                // the int result follows the header.
                int iAddSmCapk = queryY5(data.readInt() != 0 ? (PosEmvSmCapk) PosEmvSmCapk.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(iAddSmCapk);
                return true;
            case 131:
                data.enforceInterface(DESCRIPTOR);
                int qPbocParam = queryZ8(data.readInt() != 0 ? (PosEmvQPbocParam) PosEmvQPbocParam.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(qPbocParam);
                return true;
            case 132:
                data.enforceInterface(DESCRIPTOR);
                PosEmvQPbocParam fetchedQPbocParam = fetchQPbocParamS2();
                reply.writeNoException();
                // Same flag-then-fields reply as code 35, applied to the PosEmvQPbocParam returned
                // by fetchQPbocParamS2.
                if (fetchedQPbocParam != null) {
                    reply.writeInt(1);
                    fetchedQPbocParam.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 133:
                data.enforceInterface(DESCRIPTOR);
                // Layout: a byte array followed by an int. Both are passed to queryZ9 as separate
                // arguments, in that order.
                int drlParam = queryZ9(data.createByteArray(), data.readInt());
                reply.writeNoException();
                reply.writeInt(drlParam);
                return true;
            default:
                // Unknown codes fall through to Binder's default onTransact. That handles the
                // framework's reserved transaction codes and otherwise returns false, so the call
                // is reported as not handled rather than silently accepted.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
