/*
 * Codec subclass that hands EnumByteCodec the RFCardType enum and a table of three single-byte
 * codes.
 */
package app.rfcard.command;

import com.newland.mtype.module.common.rfcard.RFCardType;
import enumcodec.EnumByteCodec;

public class RfCardTypeCodeTableA extends EnumByteCodec {

	public RfCardTypeCodeTableA() {
		super(RFCardType.class, new byte[][] { { 0x0A }, { 0x0B }, { 0x0C } });
	}


}
