/*
 * Request with the same fields as the four-byte block data request, a one-byte block number and
 * four data bytes, but under its own payload code and with RfCardPayloadF as response.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardPayloadF;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.IntCodec;

/**
 * 按块号发送4字节数据
 */
@TypeMapping(payload = { (byte) 0xe2, (byte) 0x0c }, target = RfCardPayloadF.class)
public class RfBlockWriteRequest extends BaseRequest2 {

	@FieldSpec(label = "块号", offset = 0, length = 1, slot = 1, type = IntCodec.class)
	public int blockNo;

	@FieldSpec(label = "Data", offset = 1, length = 4, slot = 4, type = ByteArrayType.class)
	public byte[] data;

	// Keeps both arguments as passed; data is stored by reference.
	public RfBlockWriteRequest(int blockNo, byte[] data) {
		this.blockNo = blockNo;
		this.data = data;
	}
}
