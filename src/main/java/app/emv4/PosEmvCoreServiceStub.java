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
    public static final String DESCRIPTOR = "IPosEmvCoreService";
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

    public static PosEmvCoreService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        return (localInterface == null || !(localInterface instanceof PosEmvCoreService)) ? new PosEmvCoreServiceProxy(iBinder) : (PosEmvCoreService) localInterface;
    }

    public PosEmvCoreServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1598968902) {
            parcel2.writeString(DESCRIPTOR);
            return true;
        }
        byte[] outBuffer = null;
        switch (i) {
            case 1:
                parcel.enforceInterface(DESCRIPTOR);
                invokeE6(PosEmvCoreListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 2:
                parcel.enforceInterface(DESCRIPTOR);
                invokeY3(PosEmvCoreListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 3:
                parcel.enforceInterface(DESCRIPTOR);
                int iAddCapk = queryC4(parcel.readInt() != 0 ? PosEmvCapk.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                parcel2.writeInt(iAddCapk);
                return true;
            case 4:
                parcel.enforceInterface(DESCRIPTOR);
                invokeF2(parcel.readInt() != 0 ? (PosEmvRevocList) PosEmvRevocList.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            case 5:
                parcel.enforceInterface(DESCRIPTOR);
                invokeV7(parcel.createByteArray());
                parcel2.writeNoException();
                return true;
            case 6:
                parcel.enforceInterface(DESCRIPTOR);
                int iAddAppList = queryZ3(parcel.readInt() != 0 ? (PosEmvAppList) PosEmvAppList.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                parcel2.writeInt(iAddAppList);
                return true;
            case 7:
                parcel.enforceInterface(DESCRIPTOR);
                int statusCode = queryA8();
                parcel2.writeNoException();
                parcel2.writeInt(statusCode);
                return true;
            case 8:
                parcel.enforceInterface(DESCRIPTOR);
                int lastError = queryB2();
                parcel2.writeNoException();
                parcel2.writeInt(lastError);
                return true;
            case 9:
                parcel.enforceInterface(DESCRIPTOR);
                int transactionStatus = queryC5();
                parcel2.writeNoException();
                parcel2.writeInt(transactionStatus);
                return true;
            case 10:
                parcel.enforceInterface(DESCRIPTOR);
                int cardType = queryF1();
                parcel2.writeNoException();
                parcel2.writeInt(cardType);
                return true;
            case 11:
                parcel.enforceInterface(DESCRIPTOR);
                int tagLength = queryB1(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(tagLength);
                return true;
            case 12:
                parcel.enforceInterface(DESCRIPTOR);
                invokeM8();
                parcel2.writeNoException();
                return true;
            case 13:
                parcel.enforceInterface(DESCRIPTOR);
                invokeG3();
                parcel2.writeNoException();
                return true;
            case 14:
                parcel.enforceInterface(DESCRIPTOR);
                int pinTryCount = queryF5();
                parcel2.writeNoException();
                parcel2.writeInt(pinTryCount);
                return true;
            case 15:
                parcel.enforceInterface(DESCRIPTOR);
                invokeB3(parcel.readByte(), parcel.createByteArray());
                parcel2.writeNoException();
                return true;
            case 16:
                parcel.enforceInterface(DESCRIPTOR);
                invokeLowF2(parcel.readByte(), parcel.createByteArray());
                parcel2.writeNoException();
                return true;
            case 17:
                parcel.enforceInterface(DESCRIPTOR);
                invokeJ6(parcel.createByteArray());
                parcel2.writeNoException();
                return true;
            case 18:
                parcel.enforceInterface(DESCRIPTOR);
                int iCompareVersion = queryE5(parcel.readInt(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(iCompareVersion);
                return true;
            case 19:
                parcel.enforceInterface(DESCRIPTOR);
                invokeV4();
                parcel2.writeNoException();
                return true;
            case 20:
                parcel.enforceInterface(DESCRIPTOR);
                int kernelId = queryF6();
                parcel2.writeNoException();
                parcel2.writeInt(kernelId);
                return true;
            case 21:
                parcel.enforceInterface(DESCRIPTOR);
                invokeE2(parcel.readStrongBinder());
                parcel2.writeNoException();
                return true;
            case 22:
                parcel.enforceInterface(DESCRIPTOR);
                invokeR9(parcel.readStrongBinder());
                parcel2.writeNoException();
                return true;
            case 23:
                parcel.enforceInterface(DESCRIPTOR);
                int status = queryG8();
                parcel2.writeNoException();
                parcel2.writeInt(status);
                return true;
            case 24:
                parcel.enforceInterface(DESCRIPTOR);
                String errorMessage = fetchStringR2(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeString(errorMessage);
                return true;
            case 25:
                parcel.enforceInterface(DESCRIPTOR);
                int capkCount = queryI1();
                parcel2.writeNoException();
                parcel2.writeInt(capkCount);
                return true;
            case 26:
                parcel.enforceInterface(DESCRIPTOR);
                int aidCount = queryI7();
                parcel2.writeNoException();
                parcel2.writeInt(aidCount);
                return true;
            case 27:
                parcel.enforceInterface(DESCRIPTOR);
                String version = fetchStringX2();
                parcel2.writeNoException();
                parcel2.writeString(version);
                return true;
            case 28:
                parcel.enforceInterface(DESCRIPTOR);
                int size = parcel.readInt();
                if (size >= 0) {
                    outBuffer = new byte[size];
                }
                int iFillBuffer = queryV1(outBuffer);
                parcel2.writeNoException();
                parcel2.writeInt(iFillBuffer);
                parcel2.writeByteArray(outBuffer);
                return true;
            case 29:
                parcel.enforceInterface(DESCRIPTOR);
                int configStatus = queryK9();
                parcel2.writeNoException();
                parcel2.writeInt(configStatus);
                return true;
            case 30:
                parcel.enforceInterface(DESCRIPTOR);
                byte[] serialNumber = fetchBytesK8();
                parcel2.writeNoException();
                parcel2.writeByteArray(serialNumber);
                return true;
            case 31:
                int iIsReady = queryL4();
                parcel2.writeNoException();
                parcel2.writeInt(iIsReady);
                return true;
            case 32:
                parcel.enforceInterface(DESCRIPTOR);
                byte[] outputData = fetchBytesQ3();
                parcel2.writeNoException();
                parcel2.writeByteArray(outputData);
                return true;
            case 33:
                parcel.enforceInterface(DESCRIPTOR);
                int setting = queryL6();
                parcel2.writeNoException();
                parcel2.writeInt(setting);
                return true;
            case 34:
                parcel.enforceInterface(DESCRIPTOR);
                int timeout = queryM6();
                parcel2.writeNoException();
                parcel2.writeInt(timeout);
                return true;
            case 35:
                parcel.enforceInterface(DESCRIPTOR);
                PosEmvTmecParam tmecParam = fetchTmecParamQ4();
                parcel2.writeNoException();
                if (tmecParam != null) {
                    parcel2.writeInt(1);
                    tmecParam.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            case 36:
                parcel.enforceInterface(DESCRIPTOR);
                int selectResult = queryO4();
                parcel2.writeNoException();
                parcel2.writeInt(selectResult);
                return true;
            case 37:
                parcel.enforceInterface(DESCRIPTOR);
                int finalOutcome = queryO8();
                parcel2.writeNoException();
                parcel2.writeInt(finalOutcome);
                return true;
            case 38:
                parcel.enforceInterface(DESCRIPTOR);
                int lastSwStatus = queryS1();
                parcel2.writeNoException();
                parcel2.writeInt(lastSwStatus);
                return true;
            case 39:
                parcel.enforceInterface(DESCRIPTOR);
                int dataLength = queryT7();
                parcel2.writeNoException();
                parcel2.writeInt(dataLength);
                return true;
            case 40:
                parcel.enforceInterface(DESCRIPTOR);
                int capkIndex = queryU2();
                parcel2.writeNoException();
                parcel2.writeInt(capkIndex);
                return true;
            case 41:
                parcel.enforceInterface(DESCRIPTOR);
                int aidIndex = queryU6();
                parcel2.writeNoException();
                parcel2.writeInt(aidIndex);
                return true;
            case 42:
                parcel.enforceInterface(DESCRIPTOR);
                String code42 = fetchStringA5();
                parcel2.writeNoException();
                parcel2.writeString(code42);
                return true;
            case 43:
                parcel.enforceInterface(DESCRIPTOR);
                int cardAction = queryW3();
                parcel2.writeNoException();
                parcel2.writeInt(cardAction);
                return true;
            case 44:
                parcel.enforceInterface(DESCRIPTOR);
                PosEmvAppList[] appLists = fetchAppListsM4();
                parcel2.writeNoException();
                parcel2.writeTypedArray(appLists, 1);
                return true;
            case 45:
                parcel.enforceInterface(DESCRIPTOR);
                byte[] dataBlock = fetchBytesV4();
                parcel2.writeNoException();
                parcel2.writeByteArray(dataBlock);
                return true;
            case 46:
                parcel.enforceInterface(DESCRIPTOR);
                String versionString = fetchStringM9();
                parcel2.writeNoException();
                parcel2.writeString(versionString);
                return true;
            case 47:
                parcel.enforceInterface(DESCRIPTOR);
                String deviceInfo = fetchStringQ9();
                parcel2.writeNoException();
                parcel2.writeString(deviceInfo);
                return true;
            case 48:
                parcel.enforceInterface(DESCRIPTOR);
                byte[] track2 = fetchBytesV6();
                parcel2.writeNoException();
                parcel2.writeByteArray(track2);
                return true;
            case 49:
                parcel.enforceInterface(DESCRIPTOR);
                byte[] iccData = fetchBytesD2();
                parcel2.writeNoException();
                parcel2.writeByteArray(iccData);
                return true;
            case 50:
                parcel.enforceInterface(DESCRIPTOR);
                byte[] acquirerData = fetchBytesF6();
                parcel2.writeNoException();
                parcel2.writeByteArray(acquirerData);
                return true;
            case 51:
                parcel.enforceInterface(DESCRIPTOR);
                byte[] responseData = fetchBytesI4();
                parcel2.writeNoException();
                parcel2.writeByteArray(responseData);
                return true;
            case 52:
                parcel.enforceInterface(DESCRIPTOR);
                int supportFlags = queryX5();
                parcel2.writeNoException();
                parcel2.writeInt(supportFlags);
                return true;
            case 53:
                parcel.enforceInterface(DESCRIPTOR);
                String language = fetchStringT7();
                parcel2.writeNoException();
                parcel2.writeString(language);
                return true;
            case 54:
                parcel.enforceInterface(DESCRIPTOR);
                PosTermInfo termInfo = fetchTermInfoQ8();
                parcel2.writeNoException();
                if (termInfo != null) {
                    parcel2.writeInt(1);
                    termInfo.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            case 55:
                parcel.enforceInterface(DESCRIPTOR);
                PosEmvParam emvParam = fetchEmvParamM2();
                parcel2.writeNoException();
                if (emvParam != null) {
                    parcel2.writeInt(1);
                    emvParam.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            case 56:
                parcel.enforceInterface(DESCRIPTOR);
                int merchantType = queryZ5();
                parcel2.writeNoException();
                parcel2.writeInt(merchantType);
                return true;
            case 57:
                parcel.enforceInterface(DESCRIPTOR);
                int terminalType = queryC3();
                parcel2.writeNoException();
                parcel2.writeInt(terminalType);
                return true;
            case 58:
                parcel.enforceInterface(DESCRIPTOR);
                int cvmResult = queryC9();
                parcel2.writeNoException();
                parcel2.writeInt(cvmResult);
                return true;
            case 59:
                parcel.enforceInterface(DESCRIPTOR);
                byte[] tagBytes = fetchBytesH9(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeByteArray(tagBytes);
                return true;
            case 60:
                parcel.enforceInterface(DESCRIPTOR);
                int transactionType = queryLowD8();
                parcel2.writeNoException();
                parcel2.writeInt(transactionType);
                return true;
            case 61:
                parcel.enforceInterface(DESCRIPTOR);
                int trace = queryE9();
                parcel2.writeNoException();
                parcel2.writeInt(trace);
                return true;
            case 62:
                parcel.enforceInterface(DESCRIPTOR);
                int keyValue = queryLowL6(parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(keyValue);
                return true;
            case 63:
                parcel.enforceInterface(DESCRIPTOR);
                int transactionData = queryN8(parcel.readInt(), parcel.createByteArray(), parcel.createByteArray(), parcel.readInt(), parcel.createByteArray(), parcel.readInt(), parcel.createByteArray(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(transactionData);
                return true;
            case 64:
                parcel.enforceInterface(DESCRIPTOR);
                int onlineOutcome = queryF7();
                parcel2.writeNoException();
                parcel2.writeInt(onlineOutcome);
                return true;
            case 65:
                parcel.enforceInterface(DESCRIPTOR);
                int merchantName = queryB7(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(merchantName);
                return true;
            case 66:
                parcel.enforceInterface(DESCRIPTOR);
                int retryCount = queryK5();
                parcel2.writeNoException();
                parcel2.writeInt(retryCount);
                return true;
            case 67:
                parcel.enforceInterface(DESCRIPTOR);
                String tagName = fetchStringT6(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeString(tagName);
                return true;
            case 68:
                parcel.enforceInterface(DESCRIPTOR);
                int cardStatus = queryLowK7();
                parcel2.writeNoException();
                parcel2.writeInt(cardStatus);
                return true;
            case 69:
                parcel.enforceInterface(DESCRIPTOR);
                byte[] tagData = fetchBytesL2(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeByteArray(tagData);
                return true;
            case 70:
                parcel.enforceInterface(DESCRIPTOR);
                invokeB4(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 71:
                parcel.enforceInterface(DESCRIPTOR);
                int maxAmount = queryLowK9();
                parcel2.writeNoException();
                parcel2.writeInt(maxAmount);
                return true;
            case 72:
                parcel.enforceInterface(DESCRIPTOR);
                invokeZ3();
                parcel2.writeNoException();
                return true;
            case 73:
                parcel.enforceInterface(DESCRIPTOR);
                int limit = queryL3(parcel.readInt(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(limit);
                return true;
            case 74:
                parcel.enforceInterface(DESCRIPTOR);
                int amount = queryK1(parcel.readInt(), parcel.readInt(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(amount);
                return true;
            case 75:
                parcel.enforceInterface(DESCRIPTOR);
                int iCheckCardType = queryD3(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(iCheckCardType);
                return true;
            case 76:
                parcel.enforceInterface(DESCRIPTOR);
                int iSetSupportedMode = queryD6(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(iSetSupportedMode);
                return true;
            case 77:
                parcel.enforceInterface(DESCRIPTOR);
                invokeE7(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 78:
                parcel.enforceInterface(DESCRIPTOR);
                int iSetOutputMode = queryF9(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(iSetOutputMode);
                return true;
            case 79:
                parcel.enforceInterface(DESCRIPTOR);
                int iSetMerchantId = queryD1(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(iSetMerchantId);
                return true;
            case 80:
                parcel.enforceInterface(DESCRIPTOR);
                int iSetTerminalCapability = queryN5(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(iSetTerminalCapability);
                return true;
            case 81:
                parcel.enforceInterface(DESCRIPTOR);
                int iSetMerchantCategory = queryD8(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(iSetMerchantCategory);
                return true;
            case 82:
                parcel.enforceInterface(DESCRIPTOR);
                invokeS6(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 83:
                parcel.enforceInterface(DESCRIPTOR);
                invokeP8(parcel.readInt() != 0 ? (PosEmvTmecParam) PosEmvTmecParam.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            case 84:
                parcel.enforceInterface(DESCRIPTOR);
                invokeT3(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 85:
                parcel.enforceInterface(DESCRIPTOR);
                invokeU8(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 86:
                parcel.enforceInterface(DESCRIPTOR);
                int iCheckLimit = queryQ6(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(iCheckLimit);
                return true;
            case 87:
                parcel.enforceInterface(DESCRIPTOR);
                int iCheckExpiry = queryS3(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(iCheckExpiry);
                return true;
            case 88:
                parcel.enforceInterface(DESCRIPTOR);
                invokeD9(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 89:
                parcel.enforceInterface(DESCRIPTOR);
                int cvmLimit = queryS7(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(cvmLimit);
                return true;
            case 90:
                parcel.enforceInterface(DESCRIPTOR);
                int aidFlags = queryV2(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(aidFlags);
                return true;
            case 91:
                parcel.enforceInterface(DESCRIPTOR);
                int iFindAid = queryP2(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(iFindAid);
                return true;
            case 92:
                parcel.enforceInterface(DESCRIPTOR);
                invokeV2(parcel.createByteArray());
                parcel2.writeNoException();
                return true;
            case 93:
                parcel.enforceInterface(DESCRIPTOR);
                invokeLowG6(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 94:
                parcel.enforceInterface(DESCRIPTOR);
                invokeP5(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 95:
                parcel.enforceInterface(DESCRIPTOR);
                invokeA6(parcel.readString());
                parcel2.writeNoException();
                return true;
            case 96:
                parcel.enforceInterface(DESCRIPTOR);
                invokeG6(parcel.readString());
                parcel2.writeNoException();
                return true;
            case 97:
                parcel.enforceInterface(DESCRIPTOR);
                int iCheckAid = queryV8(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(iCheckAid);
                return true;
            case 98:
                parcel.enforceInterface(DESCRIPTOR);
                int iLoadAid = queryLowB7(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(iLoadAid);
                return true;
            case 99:
                parcel.enforceInterface(DESCRIPTOR);
                int iCheckMerchant = queryLowJ7(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(iCheckMerchant);
                return true;
            case 100:
                parcel.enforceInterface(DESCRIPTOR);
                int iLoadCapk = queryLowN5(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(iLoadCapk);
                return true;
            case 101:
                parcel.enforceInterface(DESCRIPTOR);
                int capkStatus = queryY6(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(capkStatus);
                return true;
            case 102:
                parcel.enforceInterface(DESCRIPTOR);
                invokeU9(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 103:
                parcel.enforceInterface(DESCRIPTOR);
                int iFindCapk = queryS6(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(iFindCapk);
                return true;
            case 104:
                parcel.enforceInterface(DESCRIPTOR);
                invokeW5(parcel.readInt() != 0 ? (PosTermInfo) PosTermInfo.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            case 105:
                parcel.enforceInterface(DESCRIPTOR);
                int emvParam2 = queryV7(parcel.readInt() != 0 ? (PosEmvParam) PosEmvParam.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                parcel2.writeInt(emvParam2);
                return true;
            case 106:
                parcel.enforceInterface(DESCRIPTOR);
                int tagStatus = queryZ1(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(tagStatus);
                return true;
            case 107:
                parcel.enforceInterface(DESCRIPTOR);
                int appCount = queryZ7(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(appCount);
                return true;
            case 108:
                parcel.enforceInterface(DESCRIPTOR);
                invokeX7(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 109:
                parcel.enforceInterface(DESCRIPTOR);
                int termCapability = queryLowL8();
                parcel2.writeNoException();
                parcel2.writeInt(termCapability);
                return true;
            case 110:
                parcel.enforceInterface(DESCRIPTOR);
                int aidStatus = queryLowQ8();
                parcel2.writeNoException();
                parcel2.writeInt(aidStatus);
                return true;
            case 111:
                parcel.enforceInterface(DESCRIPTOR);
                byte[] buffer = parcel.createByteArray();
                int length = parcel.readInt();
                PosByteArray posByteArray = new PosByteArray();
                PosByteArray posByteArray2 = new PosByteArray();
                int tlvData = queryO5(buffer, length, posByteArray, posByteArray2);
                parcel2.writeNoException();
                parcel2.writeInt(tlvData);
                parcel2.writeInt(1);
                posByteArray.writeToParcel(parcel2, 1);
                parcel2.writeInt(1);
                posByteArray2.writeToParcel(parcel2, 1);
                return true;
            case 112:
                parcel.enforceInterface(DESCRIPTOR);
                int chipStatus = queryR6();
                parcel2.writeNoException();
                parcel2.writeInt(chipStatus);
                return true;
            case 113:
                parcel.enforceInterface(DESCRIPTOR);
                int powerStatus = queryR8();
                parcel2.writeNoException();
                parcel2.writeInt(powerStatus);
                return true;
            case 114:
                parcel.enforceInterface(DESCRIPTOR);
                String errorText = fetchStringW4(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeString(errorText);
                return true;
            case 115:
                parcel.enforceInterface(DESCRIPTOR);
                int swResult = queryS9();
                parcel2.writeNoException();
                parcel2.writeInt(swResult);
                return true;
            case 116:
                parcel.enforceInterface(DESCRIPTOR);
                int cardAnswer = queryT2();
                parcel2.writeNoException();
                parcel2.writeInt(cardAnswer);
                return true;
            case 117:
                parcel.enforceInterface(DESCRIPTOR);
                int dataStatus = queryU8();
                parcel2.writeNoException();
                parcel2.writeInt(dataStatus);
                return true;
            case 118:
                parcel.enforceInterface(DESCRIPTOR);
                int result = queryLowV1();
                parcel2.writeNoException();
                parcel2.writeInt(result);
                return true;
            case 119:
                parcel.enforceInterface(DESCRIPTOR);
                int aidOutcome = queryW2();
                parcel2.writeNoException();
                parcel2.writeInt(aidOutcome);
                return true;
            case 120:
                parcel.enforceInterface(DESCRIPTOR);
                long timestamp = fetchLongU3();
                parcel2.writeNoException();
                parcel2.writeLong(timestamp);
                return true;
            case 121:
                parcel.enforceInterface(DESCRIPTOR);
                invokeY8(parcel.createByteArray());
                parcel2.writeNoException();
                return true;
            case 122:
                parcel.enforceInterface(DESCRIPTOR);
                byte[] signature = fetchBytesP2();
                parcel2.writeNoException();
                parcel2.writeByteArray(signature);
                return true;
            case 123:
                parcel.enforceInterface(DESCRIPTOR);
                int tagValueWithType = queryD7(parcel.readInt(), parcel.readInt(), parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(tagValueWithType);
                return true;
            case 124:
                parcel.enforceInterface(DESCRIPTOR);
                int signData = queryQ7(parcel.createByteArray(), parcel.readInt(), parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(signData);
                return true;
            case 125:
                parcel.enforceInterface(DESCRIPTOR);
                int iCheckTagLength = queryE8(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(iCheckTagLength);
                return true;
            case 126:
                parcel.enforceInterface(DESCRIPTOR);
                int entryMode = queryW8();
                parcel2.writeNoException();
                parcel2.writeInt(entryMode);
                return true;
            case 127:
                parcel.enforceInterface(DESCRIPTOR);
                int posEntry = queryX2();
                parcel2.writeNoException();
                parcel2.writeInt(posEntry);
                return true;
            case 128:
                parcel.enforceInterface(DESCRIPTOR);
                int onlineFlag = queryY2();
                parcel2.writeNoException();
                parcel2.writeInt(onlineFlag);
                return true;
            case 129:
                parcel.enforceInterface(DESCRIPTOR);
                long amountValue = fetchLongF7(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeLong(amountValue);
                return true;
            case 130:
                parcel.enforceInterface(DESCRIPTOR);
                int iAddSmCapk = queryY5(parcel.readInt() != 0 ? (PosEmvSmCapk) PosEmvSmCapk.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                parcel2.writeInt(iAddSmCapk);
                return true;
            case 131:
                parcel.enforceInterface(DESCRIPTOR);
                int qPbocParam = queryZ8(parcel.readInt() != 0 ? (PosEmvQPbocParam) PosEmvQPbocParam.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                parcel2.writeInt(qPbocParam);
                return true;
            case 132:
                parcel.enforceInterface(DESCRIPTOR);
                PosEmvQPbocParam qPbocParam2 = fetchQPbocParamS2();
                parcel2.writeNoException();
                if (qPbocParam2 != null) {
                    parcel2.writeInt(1);
                    qPbocParam2.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            case 133:
                parcel.enforceInterface(DESCRIPTOR);
                int drlParam = queryZ9(parcel.createByteArray(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(drlParam);
                return true;
            default:
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
