/*
 * Base event carrying a message, its creation time in milliseconds and an optional
 * DeviceController, answering the DeviceEvent getters from those fields.
 */
package device.event;

import app.device.DeviceController;

public abstract class BaseDeviceEvent implements DeviceEvent {
    public String message;
    public long timestamp;
    public DeviceController device;

    public BaseDeviceEvent(DeviceController deviceController, String message) {
        this.message = message;
        // Stamped in the constructor, so the time marks when the event object was made.
        this.timestamp = System.currentTimeMillis();
        this.device = deviceController;
    }

    @Override // device.event.DeviceEvent
    public String getMessage() {
        return this.message;
    }

    @Override // device.event.DeviceEvent
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override // device.event.DeviceEvent
    public DeviceController getDevice() {
        return this.device;
    }

    /**
     * Leaves device null, so getDevice returns null for events built this way.
     */
    public BaseDeviceEvent(String message) {
        this.message = message;
        this.timestamp = System.currentTimeMillis();
    }
}
