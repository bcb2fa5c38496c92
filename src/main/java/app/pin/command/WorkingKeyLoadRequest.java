/*
 * Holds the fields of the payload 0x1A 0x05 command, annotated with target CheckValueResultB. The
 * constructor copies the key type, the master and working key indexes, the key bytes and the check
 * value unchanged, in the order of the FieldSpec offsets 0 to 4. workingKeyType is encoded through
 * WorkingKeyTypeCodec.
 */
package app.pin.command;

import com.newland.me.message.pin.CheckValueResultB;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.IntCodec;
import codec.WorkingKeyTypeCodec;

@TypeMapping(payload = { 0x1A, 0x05 }, target = CheckValueResultB.class)
public class WorkingKeyLoadRequest extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 1, slot = 1, label = "密钥类型", type = WorkingKeyTypeCodec.class)
	public WorkingKeyType workingKeyType;

	@FieldSpec(offset = 1, length = 1, slot = 1, label = "主密钥索引", type = IntCodec.class)
	public int masterKeyIndex;

	@FieldSpec(offset = 2, length = 1, slot = 1, label = "工作密钥索引", type = IntCodec.class)
	public int workingKeyIndex;

	// Length 24 matches the key ciphertext fields of the encrypt, MAC and PIN requests in this
	// package.
	@FieldSpec(offset = 3, length = 24, label = "密钥", type = ByteArrayType.class)
	public byte[] key;

	// Length 8 matches the check value fields of KekLoadRequest and KsnKeyLoadRequest.
	@FieldSpec(offset = 4, length = 8, label = "校验值", type = ByteArrayType.class)
	public byte[] checkValue;

	public WorkingKeyLoadRequest(WorkingKeyType workingKeyType, int masterKeyIndex, int workingKeyIndex, byte[] key,
                                 byte[] checkValue) {
		this.workingKeyType = workingKeyType;
		this.masterKeyIndex = masterKeyIndex;
		this.workingKeyIndex = workingKeyIndex;
		this.key = key;
		this.checkValue = checkValue;
	}

}
