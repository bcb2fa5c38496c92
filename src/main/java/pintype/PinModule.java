package pintype;

import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeyWorkingMode;
import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import device.event.DeviceEventDispatcher;
import keydata.KeyDataSource;
import pinpad.DataEncryptData;
import pinpad.MacResult;
import pinpad.PinInputListener;

import java.util.concurrent.TimeUnit;

/**
 * The older PIN pad API: PIN entry with or without a card ending it, key loads and checks, MAC in
 * blocks and data encryption by key layout.
 */
public interface PinModule {
    LoadPKResultCode loadPinKey(LoadPKType loadPkType, int masterKeyIndex, String pinKeyDukpt, byte[] pinKeyIndex, byte[] pinKey, byte[] pinKeyCheckValue, byte[] ksn);

    void startStandardPinInput(String mainAcctSymbol, KeyDataSource keyDataSource, KeyManageType keyType, AccountInputType accountInputType, String acctSymbol, int masterKeyIndex, byte[] workintKeyIndex, byte[] pin, PinConfirmType confirmType, long timeout,
                               TimeUnit unit, PinInputListener listener, PeripheralMonitor[] peripheralMonitors, DeviceEventDispatcher dispatcher);

    byte[] loadWorkingKey(WorkingKeyType workingKeyType, int masterKeyIndex, int keyIndex, byte[] workingKey, byte[] checkValue);

    boolean isKeyIndexValid(int masterKeyIndex);

    byte[] encryptData(DataEncryptData data);

    byte[] loadWorkingKeyInMode(KeyWorkingMode workMode, WorkingKeyType workingKeyType, int masterKeyIndex, int keyIndex, byte[] workingKey, byte[] checkValue);

    PinEntryResult startPinInput(KeyDataSource keyDataSource, KeyManageType keyType, AccountInputType enableAccount, String mainAcctSymbol, int masterKeyIndex, byte[] workintKeyIndex, boolean enablePinInputFirst4Key, String pinKeyDukpt, long timeout, TimeUnit unit);

    boolean isType4Available();

    boolean isType5Available();

    byte[] encryptData(byte[] data);

    boolean isWorkingKeyLoaded(WorkingKeyType workingKeyType, int keyIndex);

    void startPinInputAsync(KeyDataSource keyDataSource, KeyManageType keyType, AccountInputType enableAccount, String mainAcctSymbol, int masterKeyIndex, byte[] keyIndex,
                            boolean enablePinInputFirst4Key, String extraData, long timeout, TimeUnit unit, DeviceEventDispatcher dispatcher);

    MacResult calcMac(MacAlgorithm macAlg, KeyManageType keyType, KeyDataSource keyDataSource, byte[] workintKeyIndex, byte[] data);
}
