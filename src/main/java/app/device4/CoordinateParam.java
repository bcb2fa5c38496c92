/*
 * Request carrying a screen point as two fields, x then y, each a two-byte Int16Codec value copied
 * from the Point2 when the request is constructed.
 */
package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.Int16Codec;
import com.newland.me.message.display.DisplayBlockO;
import com.newland.mtypex.dispatch.BaseRequest2;
import lcd.Point2;

@TypeMapping(payload = {-95, 4}, target = DisplayBlockO.class)
public class CoordinateParam
extends BaseRequest2 {
    @FieldSpec(label = "X坐标", offset = 0, length = 2, slot = 2, type = Int16Codec.class)
    public int x;
    @FieldSpec(label = "Y坐标", offset = 1, length = 2, slot = 2, type = Int16Codec.class)
    public int y;

    // The point must be non-null; later changes to it do not reach this request, since only its
    // two ints are kept.
    public CoordinateParam(Point2 point) {
        this.x = point.getX();
        this.y = point.getY();
    }
}
