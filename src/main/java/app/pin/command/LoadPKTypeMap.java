/*
 * Codec that pairs LoadPKType values with three one-byte codes. The last code needs the (byte)
 * cast because 0xFF is outside Java's signed byte range.
 */
package app.pin.command;

import com.newland.mtype.module.common.pin.LoadPKType;

import enumcodec.EnumByteCodec;

public class LoadPKTypeMap extends EnumByteCodec {

	public LoadPKTypeMap() {
		super(LoadPKType.class, new byte[][] { { 0x02 }, { 0x04 }, { (byte) 0xFF } });
	}

}
