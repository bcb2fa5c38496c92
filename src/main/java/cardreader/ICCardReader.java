package cardreader;

import app.device.DeviceModule;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Contact (IC) card reader module: power the card in a slot up or down, read its answer to reset,
 * see which slots hold a card, and exchange APDUs with it.
 */
public interface ICCardReader extends DeviceModule {
	/**
	 * Resets the card and returns its answer to reset (ATR).
	 */
	byte[] getAtr(ICCardSlot slot, ICCardType cardType);

	void powerUp(ICCardSlot slot, ICCardType cardType);

	void powerDown(ICCardSlot slot, ICCardType cardType);

	/**
	 * Per slot, whether a card is in it.
	 */
	Map getSlotStatus();

	/**
	 * Sends a command APDU and returns the card's response APDU (data and status word).
	 */
	byte[] transmitApdu(ICCardSlot slot, ICCardType cardType, byte[] apdu, long timeout, TimeUnit timeoutTimeUnit);
}
