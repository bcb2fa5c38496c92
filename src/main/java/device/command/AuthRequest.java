/*
 * Builds the F1 04 authentication-data request, whose reply maps to AuthResultData. The
 * constructor turns the authentication type and data mode enums into single protocol bytes and
 * stores the response length, key index and three byte arrays as given. The FieldSpec offsets
 * count fields in order rather than bytes: workKey at 4 is 32 long, yet authData sits at 5.
 */
package device.command;

import com.newland.me.response.AuthResultData;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;

/**
 * 认证数据请求（F1 04）
 * 
 * 认证类型：MAKE_DATA 为 1，CHECK_DATA 为 2
 * 数据模式：ECB_TDES 为 1，PUBLIC_KEY 为 2，PRIVATE_KEY 为 3
 */
@TypeMapping(payload = { (byte)0xF1, 0x04 }, target = AuthResultData.class)
public class AuthRequest extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 1, minLength = 1, label = "认证类型", type = ByteCodec.class)
	public byte authType;

	@FieldSpec(offset = 1, length = 1, minLength = 1, label = "数据模式", type = ByteCodec.class)
	public byte dataMode;

	@FieldSpec(offset = 2, length = 1, minLength = 1, label = "返回数据长度", type = IntCodec.class)
	public int responseLength;

	@FieldSpec(offset = 3, length = 1, minLength = 1, label = "密钥索引", type = IntCodec.class)
	public int keyIndex;

	// The three array fields carry no minLength, unlike the one-byte fields above; their length is
	// a declared size of 32 or 256.
	@FieldSpec(offset = 4, length = 32, label = "工作密钥", type = ByteArrayType.class)
	public byte[] workKey;

	@FieldSpec(offset = 5, length = 256, label = "认证数据", type = ByteArrayType.class)
	public byte[] authData;

	@FieldSpec(offset = 6, length = 256, label = "随机数", type = ByteArrayType.class)
	public byte[] randomData;
	
	// A null enum argument throws from the switch itself, and an unmapped constant throws
	// DeviceInvokeException, so no half-built request is ever returned.
	public AuthRequest(AuthenticationType type, AuthDataMode mode, int responseLength, int keyIndex, byte[] workKey,
			byte[] authData, byte[] randomData) {
		switch (type) {
		case MAKE_DATA:
			this.authType = 0x01;
			break;
		case CHECK_DATA:
			this.authType = 0x02;
			break;
		default:
			throw new DeviceInvokeException("illegal argument!" + type);
		}
		// Only the three listed data modes map to bytes 0x01 to 0x03; any other constant reaches
		// default and throws.
		switch (mode) {
		case ECB_TDES:
			this.dataMode = 0x01;
			break;
		case PUBLIC_KEY:
			this.dataMode = 0x02;
			break;
		case PRIVATE_KEY:
			this.dataMode = 0x03;
			break;
		default:
			throw new DeviceInvokeException("illegal argument!" + type);
		}
		// The arrays are kept by reference, so the caller's later changes to them show up in this
		// request.
		this.responseLength = responseLength;
		this.keyIndex = keyIndex;
		this.workKey = workKey;
		this.authData = authData;
		this.randomData = randomData;
	}

}
