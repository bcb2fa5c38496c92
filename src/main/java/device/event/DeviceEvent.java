/*
 * Contract for a device event: its source device, message and timestamp.
 */
package device.event;

import app.device.DeviceController;

public interface DeviceEvent {
    DeviceController getDevice();

    String getMessage();

    long getTimestamp();
}
