/*
 * Request carrying a font colour, first as a two-byte Color2 value through ColorCodec, then as a
 * one-byte mode written by ByteCodec.
 */
package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteCodec;
import codec.ColorCodec;
import com.newland.me.message.display.DisplayBlockR;
import com.newland.mtypex.dispatch.BaseRequest2;
import lcd.Color2;

@TypeMapping(payload = {-95, 13}, target = DisplayBlockR.class)
public class FontColorParam
extends BaseRequest2 {
    @FieldSpec(label = "颜色值", offset = 0, length = 2, slot = 2, type = ColorCodec.class)
    public Color2 colorValue;
    // The mode byte is passed through as given; nothing here checks its range.
    @FieldSpec(label = "字体颜色模式", offset = 1, length = 1, slot = 1, type = ByteCodec.class)
    public byte fontColorMode;

    public FontColorParam(Color2 colorValue, byte fontColorMode) {
        this.colorValue = colorValue;
        this.fontColorMode = fontColorMode;
    }
}
