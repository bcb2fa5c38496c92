/*
 * Maps AuthenticationResult.ResultCode constants to the same six two-byte codes as
 * AuthResultCodeMap, through EnumByteCodec.
 */
package device.command;

import com.newland.mtype.module.common.security.AuthenticationResult;
import enumcodec.EnumByteCodec;

public class AuthResultCodeTable extends EnumByteCodec {

	@SuppressWarnings("unchecked")
	public AuthResultCodeTable() {
		super(AuthenticationResult.ResultCode.class, new byte[][] { { 0x30, 0x30 }, { 0x30, 0x32 }, { 0x34, 0x31 },
				{ 0x34, 0x33 }, { 0x34, 0x35 }, { 0x34, 0x37 } });
	}
}
