/*
 * Request carrying only a one-byte block number, with CardDataBlock named as the response type.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.CardDataBlock;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.IntCodec;

/**
 * 按块号请求
 */
@TypeMapping(payload = { (byte) 0xe2, (byte) 0x09}, target = CardDataBlock.class)
public class RfBlockNoRequest extends BaseRequest2 {
	@FieldSpec(label = "块号", offset = 0, length = 1, slot = 1, type = IntCodec.class)
	public int blockNo;

	// The block number is held as an int, but its FieldSpec declares a length of one byte.
	public RfBlockNoRequest(int blockNo) {
		this.blockNo = blockNo;
	}
}
