/*
 * Request carrying one FlushType refresh mode, stored as given and written as a single byte
 * through FlushTypeTable, which supplies the byte codes 0 and 1.
 */
package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.message.display.DisplayBlockQ;
import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {-95, 3}, target = DisplayBlockQ.class)
public class FlushModeParam
extends BaseRequest2 {
    @FieldSpec(label = "刷新模式", offset = 0, length = 1, slot = 1, type = FlushTypeTable.class)
    public FlushType flushMode;

    public FlushModeParam(FlushType flushMode) {
        this.flushMode = flushMode;
    }
}
