/*
 * Request carrying a key mode, a one-byte key storage index in the interface chip and a six-byte
 * key at offset 2, answered by RfCardPayloadO. It has the same mode and index fields as the
 * storage selection request and adds the key.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardPayloadO;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.IntCodec;
import codec.RfKeyModeCodec;

/**
 * 密码装载到接口芯片
 */
@TypeMapping(payload = { (byte) 0xe2, (byte) 0x05 }, target = RfCardPayloadO.class)
public class RfLoadKeyToStorageRequest extends BaseRequest2 {

	@FieldSpec(label = "KEY模式", offset = 0, length = 1, slot = 1, type = RfKeyModeCodec.class)
	public RFKeyMode keyMode;

	@FieldSpec(label = "密钥存储区(接口芯片中)", offset = 1, length = 1, slot = 1, type = IntCodec.class)
	public int keyStorageIndex;

	@FieldSpec(label = "密钥", offset = 2, length = 6, slot = 6, type = ByteArrayType.class)
	public byte[] key;

	// Assigns all three arguments directly; the key array is stored by reference.
	public RfLoadKeyToStorageRequest(RFKeyMode keyMode, int keyStorageIndex, byte[] key) {
		this.keyMode = keyMode;
		this.keyStorageIndex = keyStorageIndex;
		this.key = key;
	}
}
