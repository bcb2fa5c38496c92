package iccommand;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteCodec;
import com.newland.me.card.ResetResult;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * IC卡复位，应答ATR
 */
@TypeMapping(payload = {(byte) 0xE1, (byte) 0x03}, target = ResetResult.class)
public class BytesCodec extends BaseRequest2 {
	@FieldSpec(label = "卡槽", offset = 0, length = 1, slot = 1, type = ByteCodec.class)
	public byte slot;
	@FieldSpec(label = "卡类型", offset = 1, length = 1, slot = 1, type = ByteCodec.class)
	public byte cardType;

	public BytesCodec(ICCardSlot slot, ICCardType cardType) {
		this.slot = (byte) slot.ordinal();
		this.cardType = (byte) cardType.ordinal();
	}
}
