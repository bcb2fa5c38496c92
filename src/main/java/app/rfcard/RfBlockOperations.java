package app.rfcard;

import app.device.DeviceModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;

import java.util.concurrent.TimeUnit;

/**
 * The contactless reader: card search, APDU exchange and Mifare One key, authentication and
 * block operations.
 */
public interface RfBlockOperations extends DeviceModule {
    CardEventListener searchCards(RFCardType[] supportedTypes, int timeout, TimeUnit unit);

    CardEventListener searchCard(RFCardType supportedType, int timeout);

    CardEventListener searchCardWithText(RFCardType supportedType, int timeout, String showUIText);

    CardEventListener searchCardByType(RFCardType supportedType, int outTime);

    void loadKey(RFKeyMode mode, int keysegment, byte[] key);

    void setAntenna(int antennaStatus);

    void sendBlock16Data(int block, byte[] data);

    void authenticateBlock(RFKeyMode mode, byte[] id, int block);

    void authenticateBlockWithKey(RFKeyMode mode, byte[] id, int block, byte[] key);

    boolean isSupported();

    byte[] exchangeApdu(byte[] command, long timeout, TimeUnit unit);

    byte[] readSerial();

    void writeBlock(int block, byte[] data);

    void sendBlockData(int block, byte[] data);

    void setInternalSerial(byte[] serial);

    void selectKeyStorage(RFKeyMode mode, int keysegment);

    byte[] readBlock(int block);
}
