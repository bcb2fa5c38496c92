/*
 * Card search request with the same payload code as the display variant, but with only a type byte
 * and a two-byte timeout, answered by RfCardDetailDataAlt.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardDetailDataAlt;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteCodec;
import codec.Int16Codec;

/**
 * 射频寻卡
 */
@TypeMapping(payload = {(byte)0xE2, (byte)0x01}, target = RfCardDetailDataAlt.class)
public class RfSearchCardSimpleRequest extends BaseRequest2 {

	@FieldSpec(label = "寻卡类型", offset = 0, length = 1, slot = 1, type = ByteCodec.class)
	public byte cardType;
	/**
	 * 寻卡超时时间
	 */
	@FieldSpec(label = "超时时间", offset = 1, length = 2, slot = 2, type = Int16Codec.class)
	public int timeoutMs;

	// Converts one RFCardType to a single code; for example, BCARD becomes 0x0B. A null value or
	// an unlisted constant yields 0x00, and no bit flags are combined.
	public RfSearchCardSimpleRequest(RFCardType cardType, int timeoutMs) {
		if (cardType != null) {
			switch (cardType) {
			case ACARD:
				this.cardType = (byte) 0x0A;
				break;
			case BCARD:
				this.cardType = (byte) 0x0B;
				break;
			case M1CARD:
				this.cardType = (byte) 0x0C;
				break;
			default:
				this.cardType = (byte) 0x00;
			}
		} else {
			this.cardType = (byte) 0x00;
		}
		this.timeoutMs = timeoutMs;
	}
}
