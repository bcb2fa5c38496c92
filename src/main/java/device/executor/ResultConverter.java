package device.executor;

import com.newland.mtypex.result.h_2;
import device.event.DeviceEvent;

/**
 * Implementations must return a ProcessDeviceEvent, because both callbacks cast the result to it.
 */
public interface ResultConverter {
    public DeviceEvent convert(h_2 response);
}
