/*
 * Builds the F1 03 start-authentication request, whose reply maps to AuthExtraData. It writes mode
 * byte 0x01 and the caller's data only for SYMMETRIC.
 */
package device.command;

import com.newland.me.response.AuthExtraData;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.ByteCodec;

/**
 * 启动认证请求（F1 03）
 * 目前只支持对称认证（认证模式 1），非对称认证会抛出异常
 */
@TypeMapping(payload = {(byte) 0xF1, 0x03 },
		target = AuthExtraData.class)
public class CertifiedModelRequest extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 1, minLength = 1, label = "认证模式", type = ByteCodec.class)
	public byte certifiedMode;

	@FieldSpec(offset = 1, length = 256, label = "认证数据", type = ByteArrayType.class)
	public byte[] authData;
	
	// ASYMMETRIC and every other constant throw DeviceInvokeException, and a null model throws
	// from the switch. Every instance that is built therefore holds mode 0x01, with data stored by
	// reference.
	public CertifiedModelRequest(CertifiedModel model, byte[] data) {
		switch (model) {
		case SYMMETRIC: {
			certifiedMode = 0x01;
			authData = data;
			break;
		}
		case ASYMMETRIC: {
			throw new DeviceInvokeException("not support asymmetric mode yet!" + model);
		}
		default:
			throw new DeviceInvokeException("illegal argument!" + model);
		}
	}
}
