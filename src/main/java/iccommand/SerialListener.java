package iccommand;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteCodec;
import com.newland.me.card.CardCloseResult;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * IC卡下电
 */
@TypeMapping(payload = {(byte) 0xE1, (byte) 0x02}, target = CardCloseResult.class)
public class SerialListener extends BaseRequest2 {
	@FieldSpec(label = "卡槽", offset = 0, length = 1, slot = 1, type = ByteCodec.class)
	public byte slot;
	@FieldSpec(label = "卡类型", offset = 1, length = 1, slot = 1, type = ByteCodec.class)
	public byte cardType;

	public SerialListener(ICCardSlot slot, ICCardType cardType) {
		this.slot = (byte) slot.ordinal();
		this.cardType = (byte) cardType.ordinal();
	}
}
