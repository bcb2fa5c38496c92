/*
 * Builds the 1D 10 mode request: a single one-byte mode field, answered by AckResponse.
 */
package device.command;

import com.newland.me.response.AckResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.IntCodec;

/**
 * 模式请求（1D 10），模式占 1 字节
 */
@TypeMapping(payload = { 0x1D, 0x10 }, target = AckResponse.class)
public class ModeRequest extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 1, minLength = 1, label = "模式", type = IntCodec.class)
	public int mode;

	// Any int is accepted here, while FieldSpec declares a single byte for it.
	public ModeRequest(int mode) {
		this.mode = mode;
	}

	// The two factory methods are shortcuts for mode values 0x00 and 0x01.
	public static ModeRequest ofModeZero() {
		return new ModeRequest(0x00);
	}

	public static ModeRequest ofModeOne() {
		return new ModeRequest(0x01);
	}

}
