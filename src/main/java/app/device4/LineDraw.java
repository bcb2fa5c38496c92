/*
 * Request tagged {-95, 8} that draws a line from a start point to an end point in a given color,
 * with every value copied from a PicLine. The offsets order the fields as startX, startY, endX,
 * endY and then the two-byte color, with each coordinate written as a two-byte Int16Codec value.
 * The declaration order runs the other way and does not govern placement.
 */
package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.message.display.DisplayBlockC;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ColorCodec;
import codec.Int16Codec;
import lcd.Color2;
import lcd.PicLine;

@TypeMapping(payload = {-95, 8}, target = DisplayBlockC.class)
public class LineDraw extends BaseRequest2 {
    @FieldSpec(label = "终点Y坐标", length = 2, offset = 3, slot = 2, type = Int16Codec.class)
    public int endY;
    @FieldSpec(label = "终点X坐标", length = 2, offset = 2, slot = 2, type = Int16Codec.class)
    public int endX;
    @FieldSpec(label = "起点Y坐标", length = 2, offset = 1, slot = 2, type = Int16Codec.class)
    public int startY;
    @FieldSpec(label = "起点X坐标", length = 2, offset = 0, slot = 2, type = Int16Codec.class)
    public int startX;
    @FieldSpec(label = "颜色值", length = 2, offset = 4, slot = 2, type = ColorCodec.class)
    public Color2 color;

    // The start point comes from the line's position and the end point from getEnd.
    public LineDraw(PicLine picLine) {
        this.startX = picLine.getPosition().getX();
        this.startY = picLine.getPosition().getY();
        this.endX = picLine.getEnd().getX();
        this.endY = picLine.getEnd().getY();
        this.color = picLine.getColor();
    }
}
