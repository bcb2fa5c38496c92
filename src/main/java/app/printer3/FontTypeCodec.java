/*
 * Byte codec for FontType with one single-byte code per row, used by the font type field of
 * FontSettingCommand.
 */
package app.printer3;

import com.newland.mtype.module.common.printer.FontType;
import enumcodec.EnumByteCodec;

/** 字体类型编解码器 */
public class FontTypeCodec extends EnumByteCodec {

    public FontTypeCodec(){
        super(FontType.class,new byte[][]{
                new byte[]{'N'},
                new byte[]{'D'}
        });
    }
}
