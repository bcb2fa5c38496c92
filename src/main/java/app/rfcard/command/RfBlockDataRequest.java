/*
 * Request pairing a one-byte block number at offset 0 with four data bytes at offset 1, answered
 * by RfCardPayloadJ.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardPayloadJ;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.IntCodec;

/**
 * 按块号发送4字节数据
 */
@TypeMapping(payload = { (byte) 0xe2, (byte) 0x0b }, target = RfCardPayloadJ.class)
public class RfBlockDataRequest extends BaseRequest2 {

	@FieldSpec(label = "块号", offset = 0, length = 1, slot = 1, type = IntCodec.class)
	public int blockNo;

	@FieldSpec(label = "Data", offset = 1, length = 4, slot = 4, type = ByteArrayType.class)
	public byte[] data;

	// Stores both arguments unchanged; the data array is shared with the caller rather than
	// copied.
	public RfBlockDataRequest(int blockNo, byte[] data) {
		this.blockNo = blockNo;
		this.data = data;
	}
}
