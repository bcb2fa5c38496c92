/*
 * Device event that also carries a process state and an optional error; each is-method compares
 * the state with one ProcessState constant.
 */
package device.event;

import app.device.DeviceController;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class ProcessDeviceEvent extends BaseDeviceEvent {
    public AbstractProcessDeviceEvent.ProcessState state;
    public Throwable error;

    /**
     * Delegates with a null device, so getDevice returns null for events built this way.
     */
    public ProcessDeviceEvent(String message, AbstractProcessDeviceEvent.ProcessState state, Throwable error) {
        this(null, message, state, error);
    }

    /**
     * Returned as stored, so it may be null even when the state is FAILED.
     */
    public Throwable getError() {
        return this.error;
    }

    /**
     * A null state makes all four is-methods return false.
     */
    public boolean isFailed() {
        return this.state == AbstractProcessDeviceEvent.ProcessState.FAILED;
    }

    public boolean isProcessing() {
        return this.state == AbstractProcessDeviceEvent.ProcessState.PROCESSING;
    }

    public boolean isSuccess() {
        return this.state == AbstractProcessDeviceEvent.ProcessState.SUCCESS;
    }

    public boolean isUserCanceled() {
        return this.state == AbstractProcessDeviceEvent.ProcessState.USER_CANCELED;
    }

    public ProcessDeviceEvent(DeviceController deviceController, String message, AbstractProcessDeviceEvent.ProcessState state, Throwable error) {
        super(deviceController, message);
        this.state = state;
        this.error = error;
    }
}
