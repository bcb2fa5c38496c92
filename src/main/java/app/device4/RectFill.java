/*
 * Request tagged {-95, 9} that draws a rectangle from a PicRectangle: a start point, width,
 * height, fill mode and color. The offsets order the wire fields as startX 0, startY 1, width 2,
 * height 3, fill mode 4 and color 5. The fill mode is a single byte mapped by FilledTypeMap, while
 * the coordinates, the size and the color each take two bytes.
 */
package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.message.display.DisplayBlockD;
import com.newland.mtype.module.common.lcd.FilledType;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ColorCodec;
import codec.Int16Codec;
import lcd.Color2;
import lcd.PicRectangle;

@TypeMapping(payload = {-95, 9}, target = DisplayBlockD.class)
public class RectFill extends BaseRequest2 {
    // One-byte mode field encoded through FilledTypeMap's codes for FilledType.
    @FieldSpec(label = "模式", length = 1, offset = 4, slot = 1, type = FilledTypeMap.class)
    public FilledType fillType;
    @FieldSpec(label = "矩形的高", length = 2, offset = 3, slot = 2, type = Int16Codec.class)
    public int height;
    @FieldSpec(label = "矩形的宽", length = 2, offset = 2, slot = 2, type = Int16Codec.class)
    public int width;
    @FieldSpec(label = "起点Y坐标", length = 2, offset = 1, slot = 2, type = Int16Codec.class)
    public int startY;
    @FieldSpec(label = "起点X坐标", length = 2, offset = 0, slot = 2, type = Int16Codec.class)
    public int startX;
    @FieldSpec(label = "颜色值", length = 2, offset = 5, slot = 2, type = ColorCodec.class)
    public Color2 color;

    // The start point is the rectangle's position; each value is read once at construction.
    public RectFill(PicRectangle picRectangle) {
        this.startX = picRectangle.getPosition().getX();
        this.startY = picRectangle.getPosition().getY();
        this.width = picRectangle.getWidth();
        this.height = picRectangle.getHeight();
        this.fillType = picRectangle.getFillType();
        this.color = picRectangle.getColor();
    }
}
