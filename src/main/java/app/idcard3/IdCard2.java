/*
 * Wraps an SDK identity card and forwards command bytes to it. transmit returns null when no card
 * is held, or when the SDK throws, in which case it also calls the manager's prepareSearch.
 */
package app.idcard3;

import com.pos.device.SDKException;
import com.pos.device.picc.IdentityCard;

public class IdCard2 {
	public IdentityCard card;

	public IdCard2(IdentityCard card) {
		this.card = card;
	}

	public void reset() {
		IdCardReaderManager.getInstance().prepareSearch();
	}

	public void close() {
	}

	public boolean isValid() {
		return true;
	}

	/**
	 * Returns the card's reply bytes. An SDKException is caught and turned into a null return, so
	 * callers must check for null.
	 */
	public byte[] transmit(byte[] cmd) {
		IdentityCard current = this.card;
		if (current != null) {
			try {
				return current.transmit(cmd);
			} catch (SDKException ex) {
				IdCardReaderManager.getInstance().prepareSearch();
				return null;
			}
		}
		return null;
	}

}
