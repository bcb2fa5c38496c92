/*
 * Codec that pairs KSNKeyType values with four one-byte codes, used for the keyMode field of
 * KsnKeyLoadRequest.
 */
package app.pin.command;

import com.newland.mtype.module.common.pin.KSNKeyType;

import enumcodec.EnumByteCodec;

public class KsnKeyTypeMap extends EnumByteCodec {

	public KsnKeyTypeMap() {
		super(KSNKeyType.class, new byte[][] { { 0x01 }, { 0x02 }, { 0x03 }, { 0x04 } });
	}

}
