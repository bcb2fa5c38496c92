/*
 * Maps a device response to the event delivered to asynchronous callbacks.
 */
package device.executor;

import com.newland.mtypex.result.DeviceResponse;
import device.event.DeviceEvent;

public interface ResultConverter {
    public DeviceEvent convert(DeviceResponse response);
}
