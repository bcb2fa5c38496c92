/*
 * Font setting request made of three one-byte enum fields in slot 1, each turned into bytes by its
 * own codec class in this package. It shares the 0x1B 0x53 header with the line spacing, density
 * and word stock commands. Those put a fixed type byte at offset 0, where this one puts the
 * literal type.
 */
package app.printer3;

import com.newland.me.response.printer.PrinterPayloadG;
import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtypex.dispatch.BaseRequest2;
import app.device.protocol.TypeMapping;
import app.device.protocol.FieldSpec;

/** 字体设置指令 */
@TypeMapping(payload = {0x1B, 0x53},target = PrinterPayloadG.class)
public class FontSettingCommand extends BaseRequest2 {

    @FieldSpec(label = "中文/西文标识",slot = 1,offset = 0,length = 1,type = LiteralTypeCodec.class)
    public LiteralType literalType;

    @FieldSpec(label = "宽/高标志",slot = 1,offset = 1,length = 1,type =FontSettingScopeCodec.class)
    public FontSettingScope fontSettingScope;

    @FieldSpec(label = "字体类型",slot = 1,offset = 2,length = 1,type = FontTypeCodec.class)
    public FontType fontType;


    public FontSettingCommand(LiteralType literalType, FontSettingScope fontSettingScope, FontType fontType) {
        this.literalType = literalType;
        this.fontSettingScope = fontSettingScope;
        this.fontType = fontType;
    }
}
