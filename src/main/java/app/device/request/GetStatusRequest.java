package app.device.request;

import app.device.protocol.TypeMapping;
import com.newland.me.device.message.DeviceStatus;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Reads battery level, charge state and USB state.
 */
@TypeMapping(payload = {0x1D, 0x05}, target = DeviceStatus.class)
public class GetStatusRequest extends BaseRequest2 {
}
