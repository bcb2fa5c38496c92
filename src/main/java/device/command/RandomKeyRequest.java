/*
 * Builds the F1 05 request, whose reply maps to AuthCheckResultData. It carries an
 * authentication-mode byte followed by three one-byte values: a public key index, the length of
 * random data to generate and a master key index. The constructor copies its arguments without
 * checks.
 */
package device.command;

import com.newland.me.response.AuthCheckResultData;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteCodec;
import codec.IntCodec;

/**
 * 随机数请求（F1 05）：认证模式、公钥索引、生成的随机数长度、主密钥索引
 */
@TypeMapping(payload = { (byte)0xF1, 0x05 }, target = AuthCheckResultData.class)
public class RandomKeyRequest extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 1, minLength = 1, label = "认证模式", type = ByteCodec.class)
	public byte authMode;

	// These are ints, yet each is declared one byte long, so values must fit that single byte.
	@FieldSpec(offset = 1, length = 1, minLength = 1, label = "公钥索引", type = IntCodec.class)
	public int publicKeyIndex;

	@FieldSpec(offset = 2, length = 1, minLength = 1, label = "生成的随机数长度", type = IntCodec.class)
	public int randomLength;

	@FieldSpec(offset = 3, length = 1, minLength = 1, label = "主密钥索引", type = IntCodec.class)
	public int privateKeyIndex;

	// The parameter order matches field offsets 0 to 3.
	public RandomKeyRequest(byte authMode, int publicKeyIndex, int randomLength, int privateKeyIndex) {
		this.authMode = authMode;
		this.publicKeyIndex = publicKeyIndex;
		this.randomLength = randomLength;
		this.privateKeyIndex = privateKeyIndex;
	}
}
