/*
 * Holds the fields of the payload 0x1A 0x17 command, annotated with target KsnLoadResult. The
 * constructor copies its six arguments unchanged, in the same order as the FieldSpec offsets 0 to
 * 5. Each annotation names the field's codec and length, and keyMode is encoded through
 * KsnKeyTypeMap.
 */
package app.pin.command;

import com.newland.me.message.pin.KsnLoadResult;
import com.newland.mtype.module.common.pin.KSNKeyType;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.IntCodec;

@TypeMapping(payload = { 0x1A, 0x17 }, target = KsnLoadResult.class)
public class KsnKeyLoadRequest extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 1, slot = 1, label = "Key模式", type = KsnKeyTypeMap.class)
	public KSNKeyType keyMode;

	@FieldSpec(offset = 1, length = 1, slot = 1, label = "KSN索引", type = IntCodec.class)
	public int ksnIndex;
	// Both length and slot are 10 here, while initialKeyData and checkValue declare only a length.
	@FieldSpec(offset = 2, length = 10, slot = 10, label = "KSN明文", type = ByteArrayType.class)
	public byte[] ksnPlaintext;
	@FieldSpec(offset = 3, length = 32, label = "装载的初始密钥数据", type = ByteArrayType.class)
	public byte[] initialKeyData;
	@FieldSpec(offset = 4, length = 1, slot = 1, label = "主密钥索引(作为传输密钥)", type = IntCodec.class)
	public int masterKeyIndex;
	@FieldSpec(offset = 5, length = 8, label = "校验值", type = ByteArrayType.class)
	public byte[] checkValue;

	public KsnKeyLoadRequest(KSNKeyType keyMode, int ksnIndex, byte[] ksnPlaintext, byte[] initialKeyData,
                             int masterKeyIndex, byte[] checkValue) {
		this.keyMode = keyMode;
		this.ksnIndex = ksnIndex;
		this.ksnPlaintext = ksnPlaintext;
		this.initialKeyData = initialKeyData;
		this.masterKeyIndex = masterKeyIndex;
		this.checkValue = checkValue;
	}

}
