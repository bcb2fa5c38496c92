/*
 * Process event whose outcome is set by the constructor: forms without a Throwable report
 * ProcessState SUCCESS with a null cause, and forms with one report FAILED and carry it. Each
 * outcome has a variant with a source controller and one without.
 */
package app.device;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

import device.event.ProcessDeviceEvent;

public class DeviceProcessEvent extends ProcessDeviceEvent {
    public DeviceProcessEvent(DeviceController deviceController, String message) {
        super(deviceController, message, AbstractProcessDeviceEvent.ProcessState.SUCCESS, null);
    }

    public DeviceProcessEvent(DeviceController deviceController, String message, Throwable throwable) {
        super(deviceController, message, AbstractProcessDeviceEvent.ProcessState.FAILED, throwable);
    }

    public DeviceProcessEvent(String message) {
        super(message, AbstractProcessDeviceEvent.ProcessState.SUCCESS, null);
    }

    public DeviceProcessEvent(String message, Throwable throwable) {
        super(message, AbstractProcessDeviceEvent.ProcessState.FAILED, throwable);
    }
}
