/*
 * An event named EVENT_KEYBOARD_READING_FINISH whose process state tells how a keyboard read
 * ended. The no-argument form means the user canceled and the throwable form means the read
 * failed. The data form means either still processing or success.
 */
package app.keyboard;

import device.event.ProcessDeviceEvent;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class KeyboardReadingFinishedEvent extends ProcessDeviceEvent {
    public Object inputData;
    public Object resultData;

    public Object getInputData() {
        return inputData;
    }

    public Object getResultData() {
        return resultData;
    }

    public KeyboardReadingFinishedEvent() {
        super("EVENT_KEYBOARD_READING_FINISH", AbstractProcessDeviceEvent.ProcessState.USER_CANCELED, null);
    }

    public KeyboardReadingFinishedEvent(Throwable error) {
        super("EVENT_KEYBOARD_READING_FINISH", AbstractProcessDeviceEvent.ProcessState.FAILED, error);
    }

    /**
     * When isInterim is true the state is PROCESSING and the data goes into inputData. Otherwise
     * the state is SUCCESS and the data goes into resultData, so only one of the two fields is set
     * and the other stays null.
     */
    public KeyboardReadingFinishedEvent(boolean isInterim, Object data) {
        super("EVENT_KEYBOARD_READING_FINISH", isInterim ? AbstractProcessDeviceEvent.ProcessState.PROCESSING : AbstractProcessDeviceEvent.ProcessState.SUCCESS, null);

        if (isInterim) {
            this.inputData = data;
        } else {
            this.resultData = data;
        }
    }
}
