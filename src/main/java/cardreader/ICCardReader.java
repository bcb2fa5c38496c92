package cardreader;

import app.device.DeviceModule;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Contact IC card reader module: power a card in a slot up or down, reset it for its ATR, ask the
 * slots' state, and exchange APDUs with it.
 */
public interface ICCardReader extends DeviceModule {
    byte[] getAtr(ICCardSlot slot, ICCardType cardType);

    void powerDown(ICCardSlot slot, ICCardType cardType);

    void powerUp(ICCardSlot slot, ICCardType cardType);

    Map getSlotStatus();

    byte[] transmitApdu(ICCardSlot slot, ICCardType cardType, byte[] apdu, long timeout, TimeUnit timeoutUnit);
}
