package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteCodec;
import codec.ColorCodec;
import com.newland.me.a.j.r$a;
import com.newland.mtypex.dispatch.b_2;
import lcd.Color2;

@TypeMapping(a={-95, 13}, b=r$a.class)
public class FontColorParam
extends b_2 {
    @FieldSpec(a="颜色值", b=0, d=2, e=2, h=ColorCodec.class)
    public Color2 colorValue;
    @FieldSpec(a="字体颜色模式", b=1, d=1, e=1, h=ByteCodec.class)
    public byte fontColorMode;

    // Pairs a colour encoded by ColorCodec with a mode byte, which is passed through unchecked.
    public FontColorParam(Color2 colorValue, byte fontColorMode) {
        this.colorValue = colorValue;
        this.fontColorMode = fontColorMode;
    }
}
