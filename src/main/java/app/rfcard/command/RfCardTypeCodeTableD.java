/*
 * Supplies EnumByteCodec with the RFCardType enum and a code table of three one-byte entries.
 */
package app.rfcard.command;

import com.newland.mtype.module.common.rfcard.RFCardType;
import enumcodec.EnumByteCodec;

public class RfCardTypeCodeTableD extends EnumByteCodec {

	public RfCardTypeCodeTableD() {
		super(RFCardType.class, new byte[][] { { 0x0A }, { 0x0B }, { 0x0C } });
	}

}
