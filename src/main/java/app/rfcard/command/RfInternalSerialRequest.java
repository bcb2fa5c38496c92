/*
 * Request carrying one byte array, labelled as the card's internal serial number. The field is
 * declared with length 200 and no slot, with RfCardPayloadE as the response.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardPayloadE;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;

/**
 * 卡内部序列号报文
 */
@TypeMapping(payload = { (byte) 0xe2, (byte) 0x12 }, target = RfCardPayloadE.class)
public class RfInternalSerialRequest extends BaseRequest2 {

	@FieldSpec(label = "卡内部序列号", offset = 0, length = 200, type = ByteArrayType.class)
	public byte[] serialNumber;

	// Holds the caller's array as is, without copying it.
	public RfInternalSerialRequest(byte[] serialNumber) {
		this.serialNumber = serialNumber;
	}
}
