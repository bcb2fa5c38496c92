/*
 * Builds an EnumByteCodec for SwipResultType with eight single-byte codes: 0, 'a' through 'e',
 * 0x92 and 0x93.
 */
package terminal.pinswipe;

import com.newland.mtype.module.common.swiper.SwipResultType;

import enumcodec.EnumByteCodec;

public class SwipResultCodecA extends EnumByteCodec{

	public SwipResultCodecA(){
		super(SwipResultType.class, new byte[][]{ { 0 }, { 'a' }, { 'b' }, { 'c' }, { 'd' }, { 'e' }, { (byte) 0x92 }, {(byte) 0x93} });
	}
}
