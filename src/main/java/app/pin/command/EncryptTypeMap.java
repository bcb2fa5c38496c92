/*
 * Codec that pairs EncryptType values with the twelve one-byte codes listed here; EncryptRequest
 * keeps the first byte of its encode result.
 */
package app.pin.command;

import com.newland.mtype.module.common.pin.EncryptType;

import enumcodec.EnumByteCodec;

public class EncryptTypeMap extends EnumByteCodec {

	public EncryptTypeMap() {
		super(EncryptType.class, new byte[][] { { 0x01 }, { 0x02 }, { 0x03 }, { 0x04 }, { 0x11 }, { 0x12 }, { 0x13 },
				{ 0x14 }, { 0x21 }, { 0x22 }, { 0x23 }, { 0x24 } });
	}

}
