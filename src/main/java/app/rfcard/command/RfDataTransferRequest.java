/*
 * Request wrapping a single raw byte array, declared with length 1024 and no slot count, answered
 * by RfCardResponseData.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardResponseData;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;

/**
 * 数据传输报文
 */
@TypeMapping(payload = { (byte) 0xe2, (byte) 0x03 }, target = RfCardResponseData.class)
public class RfDataTransferRequest extends BaseRequest2 {

	@FieldSpec(label = "数据", offset = 0, length = 1024, type = ByteArrayType.class)
	public byte[] data;

	// The array is stored by reference as the whole data field.
	public RfDataTransferRequest(byte[] data) {
		this.data = data;
	}
}
