package pin.api;

import app.device.DeviceModule;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KSNKeyType;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import device.event.DeviceEventDispatcher;
import keydata.KeyDataSource;
import pinpad.KsnKeyResult;
import pinpad.MacResult;

import java.util.concurrent.TimeUnit;

/**
 * The terminal's PIN pad: key loading, PIN entry, MAC and data encryption.
 */
public interface PinModule2 extends DeviceModule {
    boolean isAsyncSupported();

    PinEntryResult pinEntry(KeyDataSource keyDataSource, KeyManageType keyManageType, AccountInputType accountInputType,
                            String accountInputPanel, int maxLength, byte[] additionalEncryptInput, boolean isOnlinePin,
                            String inputPromptText, long timeout, TimeUnit unit);

    void pinEntryAsync(KeyDataSource keyDataSource, KeyManageType keyManageType, AccountInputType accountInputType,
                       String accountInputPanel, int maxLength, byte[] additionalEncryptInput, boolean isOnlinePin,
                       String inputPromptText, long timeout, TimeUnit unit, DeviceEventDispatcher deviceEventDispatcher);

    void cancel();

    byte[] loadMainKey(KekUsingType mainKeyUsingType, int mainKeyIndex, byte[] mainKey, byte[] mainKeyCheckValue, int mainKeyLen);

    byte[] loadWorkingKey(WorkingKeyType workingKeyType, int mainKeyIndex, int workingKeyLen, byte[] workingKey, byte[] workingKeyCheckValue);

    DataPair readCardPin(KeyDataSource keyDataSource, KeyManageType keyManageType, AccountInputType accountInputType,
                         String accountInputPanel, byte[] additionalEncryptInput);

    byte[] encrypt(KeyDataSource keyDataSource, EncryptType encryptType, byte[] rawData, byte[] ivParameter);

    byte[] encryptByAlgorithm(EncryptionAlgorithm encryptionAlgorithm, KeyDataSource keyDataSource, byte[] mkIndex, byte[] rawData);

    byte[] decrypt(KeyDataSource keyDataSource, EncryptType encryptType, byte[] rawData, byte[] ivParameter);

    byte[] decryptByAlgorithm(EncryptionAlgorithm encryptionAlgorithm, KeyDataSource keyDataSource, byte[] rawData, byte[] mkIndex);

    LoadPKResultCode loadPublicKey(LoadPKType type, int length, String sn, byte[] key, byte[] exponet, byte[] authCode, byte[] extraAuthCode);

    KsnKeyResult loadKsnKey(KSNKeyType keyType, int dukptKeyIndex, byte[] ksn, byte[] key, int length, byte[] checkValue);

    MacResult calcMac(MacAlgorithm macAlgorithm, KeyManageType keyType, KeyDataSource dataSource, byte[] data);
}
