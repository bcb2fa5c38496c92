/*
 * Holds what a card search found: the common card types, the RF card type, whether PIN entry is
 * required, and the card's ATR bytes. The constructor stores the arrays as given, and the getters
 * return those same references.
 */
package cardreader;

import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.rfcard.RFCardType;

public class CardSearchResult {
	public RFCardType rfCardType;
	public CommonCardType[] cardTypes;
	public byte[] atr;
	public boolean pinRequired;
	
	public CardSearchResult(CommonCardType[] cardTypes, RFCardType rfCardType,boolean pinRequired,
			byte[] atr) {
		super();
		this.cardTypes = cardTypes;
		this.rfCardType=rfCardType;
		this.pinRequired=pinRequired;
		this.atr = atr;
	}



	public CommonCardType[] getCardTypes() {
		return cardTypes;
	}

	public RFCardType getRfCardType() {
		return rfCardType;
	}



	public byte[] getAtr() {
		return atr;
	}

	public boolean isPinRequired() {
		return pinRequired;
	}

}
