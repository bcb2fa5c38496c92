/*
 * Request carrying one DispType display mode, stored as given and written as a single byte through
 * DispTypeCodec; the annotation links it to the DisplayBlockP type.
 */
package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.DispTypeCodec;
import com.newland.me.message.display.DisplayBlockP;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {-95, 2}, target = DisplayBlockP.class)
public class DisplayModeParam
extends BaseRequest2 {
    @FieldSpec(label = "显示模式", offset = 0, length = 1, slot = 1, type = DispTypeCodec.class)
    public DispType displayMode;

    public DisplayModeParam(DispType displayMode) {
        this.displayMode = displayMode;
    }
}
