/*
 * Request holding a single backlight on/off flag, set by the constructor and written as one byte
 * through BooleanCodec; the annotation links it to the DisplayBlockN type.
 */
package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.BooleanCodec;
import com.newland.me.message.display.DisplayBlockN;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {-95, 11}, target = DisplayBlockN.class)
public class BacklightSwitchParam
extends BaseRequest2 {
    @FieldSpec(label = "灯开关状态", offset = 0, length = 1, slot = 1, type = BooleanCodec.class)
    public boolean lightOn;

    public BacklightSwitchParam(boolean lightOn) {
        this.lightOn = lightOn;
    }
}
