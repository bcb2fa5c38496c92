/*
 * Holds one contactless detection result. Card type and SAK are copied from the first byte of
 * their arrays, while the UID and response arrays are kept by reference. piccManager stays fixed
 * to the manager passed in.
 */
package device;

public class PiccDetectResult {

	// * 卡片类型
	public byte cardType;
	// * UID
	public byte[] uid;
	// * SAK
	public byte sak;
	// * 卡片信息
	public byte[] response;

	public final PiccManager piccManager;

	public PiccDetectResult(PiccManager picc) {
		piccManager = picc;
		uid = null;
		response = null;
	}

	public void setCardInfo(byte[] pCardType, byte[] pUid, byte[] pSak, byte[] pResponse) {
		// An empty pCardType or pSak array throws ArrayIndexOutOfBoundsException here. The other
		// two arrays may be null.
		cardType = pCardType[0];
		uid = pUid;
		sak = pSak[0];
		response = pResponse;
	}

	public PiccDetectResult(PiccManager piccManager, byte[] cardType, byte[] uid, byte[] sak, byte[] response) {
		this.piccManager = piccManager;
		this.uid = null;
		this.response = null;
		this.cardType = cardType[0];
		this.uid = uid;
		this.sak = sak[0];
		this.response = response;
	}
}
