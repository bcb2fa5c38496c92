package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.BooleanCodec;
import com.newland.me.a.j.n$a;
import com.newland.mtypex.dispatch.b_2;

/**
 * Request holding one on/off state, encoded with BooleanCodec.
 */
@TypeMapping(a={-95, 11}, b=n$a.class)
public class BacklightSwitchParam
extends b_2 {
    @FieldSpec(a="灯开关状态", b=0, d=1, e=1, h=BooleanCodec.class)
    public boolean lightOn;

    public BacklightSwitchParam(boolean lightOn) {
        this.lightOn = lightOn;
    }
}
