package app.device.request;

import app.device.protocol.TypeMapping;
import com.newland.me.device.message.DeviceTime;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Reads the terminal's clock.
 */
@TypeMapping(payload = {0x1D, 0x03}, target = DeviceTime.class)
public class GetTimeRequest extends BaseRequest2 {
}
