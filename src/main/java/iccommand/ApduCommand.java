package iccommand;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.ByteCodec;
import com.newland.me.card.ApduResult;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * IC卡APDU交互
 */
@TypeMapping(payload = {(byte) 0xE1, (byte) 0x04}, target = ApduResult.class)
public class ApduCommand extends BaseRequest2 {
	@FieldSpec(label = "卡槽", offset = 0, length = 1, slot = 1, type = ByteCodec.class)
	public byte slot;
	@FieldSpec(label = "卡类型", offset = 1, length = 1, slot = 1, type = ByteCodec.class)
	public byte cardType;
	@FieldSpec(label = "APDU", offset = 2, length = 1024, type = ByteArrayType.class)
	public byte[] apdu;

	public ApduCommand(ICCardSlot slot, ICCardType cardType, byte[] apdu) {
		this.slot = (byte) slot.ordinal();
		this.cardType = (byte) cardType.ordinal();
		this.apdu = apdu;
	}
}
