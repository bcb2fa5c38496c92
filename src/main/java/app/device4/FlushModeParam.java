package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.a.j.q$a;
import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.mtypex.dispatch.b_2;

@TypeMapping(a={-95, 3}, b=q$a.class)
public class FlushModeParam
extends b_2 {
    @FieldSpec(a="刷新模式", b=0, d=1, e=1, h=FlushTypeTable.class)
    public FlushType flushMode;

    // The mode is encoded through FlushTypeTable rather than a generic enum codec.
    public FlushModeParam(FlushType flushMode) {
        this.flushMode = flushMode;
    }
}
