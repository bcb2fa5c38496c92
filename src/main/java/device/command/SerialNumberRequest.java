/*
 * Builds the FF 02 request that writes a customer serial number, with its reply mapped to
 * ClearResponse. The payload is a mode byte followed by a string encoded by DisplayStringCodec.
 */
package device.command;

import com.newland.me.response.ClearResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteCodec;
import codec.DisplayStringCodec;

/**
 * 写客户序列号请求（FF 02）：mode、CSN（最长 20）
 */
@TypeMapping(payload = {(byte) 0xFF, 0x02 }, target = ClearResponse.class)
public class SerialNumberRequest extends BaseRequest2 {
	
	@FieldSpec(offset = 0, length = 1, minLength = 1, label = "mode", type = ByteCodec.class)
	public byte mode;

	// It is declared 20 long with no minLength; the constructor checks neither the string's length
	// nor null.
	@FieldSpec(offset = 1, length = 20, label = "客户序列号CSN", type = DisplayStringCodec.class)
	public String serialNumber;
	
	public SerialNumberRequest(byte mode, String serialNumber){
		this.mode = mode;
		this.serialNumber = serialNumber;
	}
}
