package app.device.request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.DateType;
import com.newland.me.device.message.EmptyMessage;
import com.newland.mtypex.dispatch.BaseRequest2;

import java.util.Date;

/**
 * Sets the terminal's clock.
 */
@TypeMapping(payload = {0x1D, 0x04}, target = EmptyMessage.class)
public class SetTimeRequest extends BaseRequest2 {
    @FieldSpec(offset = 0, length = 14, slot = 14, type = DateType.class, label = "时间")
    public Date date;

    public SetTimeRequest(Date date) {
        this.date = date;
    }
}
