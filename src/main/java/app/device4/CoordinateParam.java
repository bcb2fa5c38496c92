package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.Int16Codec;
import com.newland.me.a.j.o$a;
import com.newland.mtypex.dispatch.b_2;
import lcd.Point2;

@TypeMapping(a={-95, 4}, b=o$a.class)
public class CoordinateParam
extends b_2 {
    @FieldSpec(a="X坐标", b=0, d=2, e=2, h=Int16Codec.class)
    public int x;
    @FieldSpec(a="Y坐标", b=1, d=2, e=2, h=Int16Codec.class)
    public int y;

    // x and y are copied as ints, so later changes to the Point2 are not seen. A null point throws
    // here.
    public CoordinateParam(Point2 point) {
        this.x = point.getX();
        this.y = point.getY();
    }
}
