package emv;

import app.emv.Tag2;
import app.emv.TlvBase;

/**
 * Request filled by QpbocModuleBase.buildRequest. It shares tags 0x9c, 0x9f02, 0xdf35 and 0xdf7c
 * with EmvTransParams and adds 0x9f66.
 */
public class EmvRequestData extends TlvBase {

	@Tag2(tag=0x9c)
	public int	type;

	@Tag2(tag = 0x9f02)
	public String cardTrack1;


	@Tag2(tag = 0xdf35)
	public byte[] cardData;
	/**
	 * Stays null unless buildRequest is asked to switch slot.
	 */
	@Tag2(tag = 0x9f66)
	public byte[] extraData;
	@Tag2(tag = 0xdf7c)
	public int sequence;
	
	
	
	/**
	 * @return the cardTrack1
	 */
	public String getCardTrack1() {
		return cardTrack1;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}


	/**
	 * @param cardTrack1 the cardTrack1 to set
	 */
	public void setCardTrack1(String cardTrack1) {
		this.cardTrack1 = cardTrack1;
	}

	/**
	 * @param cardData the cardData to set
	 */
	public void setCardData(byte[] cardData) {
		this.cardData = cardData;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	public void setSequence(int tradeMode) {
		this.sequence = tradeMode;
	}

	public void setExtraData(byte[] extraData) {
		this.extraData = extraData;
	}
	
	public byte[] getCardData() {
		return cardData;
	}
	public int getSequence() {
		return sequence;
	}
	
	public byte[] getExtraData() {
		return extraData;
	}
}
