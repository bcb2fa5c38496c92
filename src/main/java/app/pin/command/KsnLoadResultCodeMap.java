/*
 * Codec that pairs KSNLoadResultCode values with seven two-byte codes; every other map in this
 * package uses one-byte codes.
 */
package app.pin.command;

import com.newland.mtype.module.common.pin.KSNLoadResultCode;

import enumcodec.EnumByteCodec;

public class KsnLoadResultCodeMap extends EnumByteCodec {

	public KsnLoadResultCodeMap() {
		super(KSNLoadResultCode.class, new byte[][] { { 0x30, 0x30 }, { 0x30, 0x32 }, { 0x34, 0x31 }, { 0x34, 0x32 },
				{ 0x34, 0x33 }, { 0x34, 0x35 }, { 0x34, 0x36 } });
	}

}
