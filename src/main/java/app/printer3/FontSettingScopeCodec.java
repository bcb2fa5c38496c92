/*
 * Byte codec for FontSettingScope that gives EnumByteCodec one single-byte code per row;
 * FontSettingCommand uses it for its width/height field.
 */
package app.printer3;

import com.newland.mtype.module.common.printer.FontSettingScope;
import enumcodec.EnumByteCodec;

/** 宽/高标志编解码器 */
public class FontSettingScopeCodec extends EnumByteCodec {

    public FontSettingScopeCodec() {
        super(FontSettingScope.class, new byte[][] {
                { 0x57 },
                { 0x48 }
        });
    }
}
