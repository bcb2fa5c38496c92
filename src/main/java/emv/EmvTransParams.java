/*
 * Parameter object whose fields are bound to TLV tags by @Tag2; executeTransaction in both EMV
 * modules wraps one in its transaction command.
 */
package emv;

import app.emv.Tag2;
import app.emv.TlvBase;

public class EmvTransParams extends TlvBase {

	
	/**
	 * These are plain int constants; nothing here checks that status holds one of them.
	 */
	public static final int STATE_ON = 1;
	public static final int STATE_OFF = 0;
	
	@Tag2(tag = 0x9c)
	public int type;
	/**
	 * Starts at FLAG_TRUE, so isFlag() is true until setFlag(false) is called.
	 */
	@Tag2(tag = 0xdf72)
	public int flag = 1;
	@Tag2(tag = 0xdf35)
	public byte[] cardData; 
	@Tag2(tag = 0x9f02)
	public String cardTrack1;
	@Tag2(tag = 0x9f03)
	public String cardTrack2;
	@Tag2(tag = 0xdf74)
	public byte[] responseData;
	@Tag2(tag = 0xdf73)
	public int responseCode;
	/**
	 * Stays zero until setCount is called.
	 */
	@Tag2(tag = 0xdf70)
	public int count = 0; 	
	
	@Tag2(tag = 0xdf71)
	public int status;
	@Tag2(tag = 0xdf7c)
	public int sequence;
	
	public static final int FLAG_TRUE = 1;
	public static final int FLAG_FALSE = 0;
	
	
	
	public byte[] getCardData() {
		return cardData;
	}
	public int getSequence() {
		return sequence;
	}
	public String getCardTrack1() {
		return cardTrack1;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setCardTrack1(String cardTrack1) {
		this.cardTrack1 = cardTrack1;
	}
	public void setFlag(boolean flagTrue) {
		// Stores 1 or 0, so the tagged field stays an int.
		this.flag = flagTrue?FLAG_TRUE:FLAG_FALSE;
	}
	public void setResponseData(byte[] responseData) {
		this.responseData = responseData;
	}
	public String getCardTrack2() {
		return cardTrack2;
	}

	public void setCount(int count) {
		this.count = count;
	}
	public void setCardTrack2(String cardTrack2) {
		this.cardTrack2 = cardTrack2;
	}
	public void setCardData(byte[] cardData) {
		this.cardData = cardData;
	}
	public int getType() {
		return type;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getCount() {
		return count;
	}
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
	public int getStatus() {
		return status;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	/**
	 * True only for exactly 1; because flag is public, any other value written directly reads as
	 * false.
	 */
	public boolean isFlag() {
		return flag == FLAG_TRUE;
	}
	public int getResponseCode() {
		return responseCode;
	}
	public byte[] getResponseData() {
		return responseData;
	}
}
