/*
 * Builds an EnumByteCodec for SwipResultType with eight one-byte codes: 0, 'a' to 'e', 0x92 and
 * 0x93.
 */
package terminal.pinswipe;

import com.newland.mtype.module.common.swiper.SwipResultType;

import enumcodec.EnumByteCodec;

public class SwipResultCodecB extends EnumByteCodec{
	
	public SwipResultCodecB(){
		super(SwipResultType.class, new byte[][]{ { 0 }, { 'a' }, { 'b' }, { 'c' }, { 'd' }, { 'e' }, { (byte) 0x92 }, {(byte) 0x93} });
	}
}
