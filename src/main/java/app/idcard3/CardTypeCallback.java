/*
 * The search callback stored on the manager. For status 0 with card type 7 it wraps the SDK
 * identity card and passes it to the listener; for any other pair it passes null.
 */
package app.idcard3;

import com.pos.device.picc.IdentityCard;
import com.pos.device.picc.PiccReaderCallback;

public class CardTypeCallback implements PiccReaderCallback {
	public final IdCardReaderManager owner;

	public CardTypeCallback(IdCardReaderManager owner) {
		this.owner = owner;
	}

	public void a(int status, int cardType) {
		Logger.log("ret: " + status + ",cardType:" + cardType);
		if (status == 0 && cardType == 7) {
			IdentityCard idCard = IdentityCard.getInstance();
			IdCardReaderManager.notifyListener(owner, new IdCard2(idCard));
		} else {
			IdCardReaderManager.notifyListener(owner, null);
		}
	}
}
