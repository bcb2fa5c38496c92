/*
 * Card search request with a one-byte card type, a two-byte timeout and a display text, mapped to
 * RfCardDetailData. Its two constructors fill the type byte differently: one writes a single code,
 * the other ORs together bit flags.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardDetailData;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteCodec;
import codec.DisplayStringCodec;
import codec.Int16Codec;

/**
 * 射频寻卡
 */
@TypeMapping(payload = {(byte)0xE2, (byte)0x01}, target = RfCardDetailData.class)
public class RfSearchCardRequest extends BaseRequest2 {

	// 卡类型A
	public static final int FLAG_ACARD = 0x00000001;
	// 卡类型B
	public static final int FLAG_BCARD = 0x00000002;
	// 卡类型M1
	public static final int FLAG_M1CARD = 0x00000004;

	/**
	 * 寻卡时过滤非接卡类型 bit0 FLAG_ACARD A卡 bit1 FLAG_BCARD B卡 bit2 FLAG_M1CARD M1卡
	 */
	@FieldSpec(label = "寻卡类型", offset = 0, length = 1, slot = 1, type = ByteCodec.class)
	public byte cardType = 0;
	/**
	 * 寻卡超时时间
	 */
	@FieldSpec(label = "超时时间", offset = 1, length = 2, slot = 2, type = Int16Codec.class)
	public int timeoutMs;

	/**
	 * 寻卡时屏显内容
	 */
	@FieldSpec(label = "显示内容", offset = 2, length = 96, type = DisplayStringCodec.class)
	public String displayText;

	// Maps one RFCardType to a single code: ACARD gives 0x0A, BCARD gives 0x0B and M1CARD gives
	// 0x0C. A null value or any other constant gives 0x00.
	public RfSearchCardRequest(RFCardType cardType, int timeoutMs, String displayText) {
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
		this.displayText = displayText;
	}

	// ORs one flag per listed type into cardType, starting from its initial value 0. For {ACARD,
	// M1CARD}, the byte becomes 0x01 and then 0x05. A repeated type leaves it unchanged, other
	// types are skipped and a null array leaves it at 0. displayText is not assigned here and
	// stays null.
	public RfSearchCardRequest(RFCardType[] cardType, int timeoutMs) {
		if (cardType != null) {
			for (RFCardType card : cardType) {
				if (card == RFCardType.ACARD) {
					this.cardType = (byte) (this.cardType | FLAG_ACARD);
				} else if (card == RFCardType.BCARD) {
					this.cardType = (byte) (this.cardType | FLAG_BCARD);
				} else if (card == RFCardType.M1CARD) {
					this.cardType = (byte) (this.cardType | FLAG_M1CARD);
				} else {
					continue;
				}
			}
		}
		this.timeoutMs = timeoutMs;
	}

}
