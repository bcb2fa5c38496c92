/*
 * Request selecting a key mode and an index into the key storage of the interface chip, each
 * declared one byte long. RfKeyModeCodec encodes the mode and RfCardPayloadK is the response.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardPayloadK;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.IntCodec;
import codec.RfKeyModeCodec;

/**
 * 指定KEY模式与接口芯片中的密钥存储区
 */
@TypeMapping(payload = { (byte) 0xe2, (byte) 0x06 }, target = RfCardPayloadK.class)
public class RfKeyStorageSelectRequest extends BaseRequest2 {

	@FieldSpec(label = "KEY模式", offset = 0, length = 1, slot = 1, type = RfKeyModeCodec.class)
	public RFKeyMode keyMode;

	@FieldSpec(label = "密钥存储区(接口芯片中)", offset = 1, length = 1, slot = 1, type = IntCodec.class)
	public int keyStorageIndex;

	// Stores the mode and index as given. The index is an int, but its field is declared one byte
	// wide.
	public RfKeyStorageSelectRequest(RFKeyMode keyMode, int keyStorageIndex) {
		this.keyMode = keyMode;
		this.keyStorageIndex = keyStorageIndex;
	}
}
