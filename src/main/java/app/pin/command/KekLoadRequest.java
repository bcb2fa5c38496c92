/*
 * Holds the fields of the payload 0x1A 0x02 command, annotated with target CheckValueResultA. The
 * constructor only stores its arguments, and the FieldSpec annotations carry the layout. kekIndex
 * is encoded through KekUsingTypeMap rather than IntCodec.
 */
package app.pin.command;

import com.newland.me.message.pin.CheckValueResultA;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtypex.dispatch.BaseRequest2;
import com.newland.mtypex.result.Side;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.IntCodec;

@TypeMapping(payload = { 0x1A, 0x02 }, target = CheckValueResultA.class)
public class KekLoadRequest extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 1, slot = 1, label = "KEKIndex", type = KekUsingTypeMap.class)
	public KekUsingType kekIndex;

	@FieldSpec(offset = 1, length = 1, slot = 1, label = "主密钥索引", type = IntCodec.class)
	public int masterKeyIndex;

	// This field is declared before keyData but has offset 3, while keyData has offset 2. The
	// constructor also takes transferKeyIndex as its last argument.
	@FieldSpec(offset = 3, length = 1, slot = 1, label = "主密钥索引[作为传输密钥]", type = IntCodec.class)
	public int transferKeyIndex;

	@FieldSpec(offset = 2, length = 1024, label = "密钥数据", type = ByteArrayType.class)
	public byte[] keyData;

	// This is the only field in this request with mode Side.RIGHT and flags 0x30.
	@FieldSpec(offset = 4, length = 8, label = "检验值", mode = Side.RIGHT, flags = 0x30, type = ByteArrayType.class)
	public byte[] checkValue;

	public KekLoadRequest(KekUsingType kekIndex, int masterKeyIndex, byte[] keyData, byte[] checkValue,
                          int transferKeyIndex) {
		this.kekIndex = kekIndex;
		this.masterKeyIndex = masterKeyIndex;
		this.keyData = keyData;
		this.transferKeyIndex = transferKeyIndex;
		this.checkValue = checkValue;
	}

}
