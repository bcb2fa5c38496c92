/*
 * Codec that pairs KekUsingType values with six one-byte codes; KekLoadRequest uses it for its
 * kekIndex field.
 */
package app.pin.command;

import com.newland.mtype.module.common.pin.KekUsingType;

import enumcodec.EnumByteCodec;

public class KekUsingTypeMap extends EnumByteCodec {

	public KekUsingTypeMap() {
		super(KekUsingType.class, new byte[][] { { 0x01 }, { 0x02 }, { 0x03 }, { 0x04 }, { 0x05 }, { 0x06 } });
	}

}
