/*
 * Byte codec for LiteralType with one single-byte code per row, used by the offset 0 field of
 * FontSettingCommand.
 */
package app.printer3;

import com.newland.mtype.module.common.printer.LiteralType;
import enumcodec.EnumByteCodec;

/** 汉字/西文编解码器 */
public class LiteralTypeCodec extends EnumByteCodec {

    public LiteralTypeCodec(){
        super(LiteralType.class,new byte[][]{
                new byte[]{0x43},
                new byte[]{0x41}
        });
    }
}
