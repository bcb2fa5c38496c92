package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.DispTypeCodec;
import com.newland.me.a.j.p$a;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.dispatch.b_2;

@TypeMapping(a={-95, 2}, b=p$a.class)
public class DisplayModeParam
extends b_2 {
    @FieldSpec(a="显示模式", b=0, d=1, e=1, h=DispTypeCodec.class)
    public DispType displayMode;

    // The mode is stored as given. Null is not checked here and is left to DispTypeCodec.
    public DisplayModeParam(DispType displayMode) {
        this.displayMode = displayMode;
    }
}
