/*
 * Request tagged {-95, 17} and mapped to KeyPressResult that carries only a timeout. The
 * constructor converts any duration to whole seconds, which are sent as a one-byte IntCodec field.
 */
package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.message.display.KeyPressResult;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.IntCodec;

import java.util.concurrent.TimeUnit;

@TypeMapping(payload = {-95, 17}, target = KeyPressResult.class)
public class TimeoutRequest extends BaseRequest2 {
    @FieldSpec(label = "超时时间", length = 1, offset = 0, slot = 1, type = IntCodec.class)
    public int timeout;

    public TimeoutRequest(long timeout, TimeUnit unit) {
        // toSeconds truncates and the cast keeps the low int bits, so 2500 milliseconds becomes 2.
        this.timeout = (int) unit.toSeconds(timeout);
    }
}
