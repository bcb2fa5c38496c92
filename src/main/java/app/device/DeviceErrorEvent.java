/*
 * Device event that carries an integer error code alongside the controller and message passed up
 * to BaseDeviceEvent.
 */
package app.device;

import device.event.BaseDeviceEvent;

public class DeviceErrorEvent extends BaseDeviceEvent {
    public int errorCode;

    public DeviceErrorEvent(DeviceController deviceController, String message, int errorCode) {
        super(deviceController, message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
