/*
 * Request pairing a one-byte block number at offset 0 with a 16-byte data block at offset 1, with
 * RfCardPayloadP named as the response type.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardPayloadP;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.IntCodec;

/**
 * 按块号发送16字节数据
 */
@TypeMapping(payload = { (byte) 0xe2, (byte) 0x0a }, target = RfCardPayloadP.class)
public class RfBlock16DataRequest extends BaseRequest2 {

	@FieldSpec(label = "块号", offset = 0, length = 1, slot = 1, type = IntCodec.class)
	public int blockNo;

	@FieldSpec(label = "Data", offset = 1, length = 16, slot = 16, type = ByteArrayType.class)
	public byte[] data;

	// Stores both values as given; the data array is held by reference, not copied.
	public RfBlock16DataRequest(int blockNo, byte[] data) {
		this.blockNo = blockNo;
		this.data = data;
	}
}
