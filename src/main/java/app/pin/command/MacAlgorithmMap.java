/*
 * Codec that pairs MacAlgorithm values with thirteen one-byte codes, used by MacCalcRequest for
 * its macAlgorithm field.
 */
package app.pin.command;

import com.newland.mtype.module.common.pin.MacAlgorithm;

import enumcodec.EnumByteCodec;

public class MacAlgorithmMap extends EnumByteCodec {

	public MacAlgorithmMap() {
		super(MacAlgorithm.class, new byte[][] { { 0x00 }, { 0x01 }, { 0x02 }, { 0x03 }, { 0x04 }, { 0x10 }, { 0x11 },
				{ 0x12 }, { 0x13 }, { 0x20 }, { 0x21 }, { 0x22 }, { 0x23 } });

	}

}
