package pintype;

import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.module.common.pin.PinInputEvent$NotifyStep;
import device.event.ProcessDeviceEvent;

/**
 * The outcome of a PIN entry as an event: the encrypted PIN block, KSN and PIN length on success,
 * a key notification while typing, a cancel by the user, or the error.
 */
public class PinEntryResult extends ProcessDeviceEvent {
    public int inputLen;
    public byte[] encrypPin;
    public byte[] ksn;
    public PinInputEvent$NotifyStep notifyStep;

    /** The user cancelled. */
    public PinEntryResult() {
        super("pin entry", AbstractProcessDeviceEvent.ProcessState.USER_CANCELED, null);
    }

    public PinEntryResult(PinInputEvent$NotifyStep notifyStep) {
        super("pin entry", AbstractProcessDeviceEvent.ProcessState.PROCESSING, null);
        this.notifyStep = notifyStep;
    }

    public PinEntryResult(Exception error) {
        super("pin entry", AbstractProcessDeviceEvent.ProcessState.FAILED, error);
    }

    public PinEntryResult(int inputLen, byte[] encrypPin, byte[] ksn) {
        super("pin entry", AbstractProcessDeviceEvent.ProcessState.SUCCESS, null);
        this.inputLen = inputLen;
        this.encrypPin = encrypPin;
        this.ksn = ksn;
    }

    public byte[] getEncrypPin() {
        return encrypPin;
    }

    public byte[] getKsn() {
        return ksn;
    }

    public int getInputLen() {
        return inputLen;
    }

    public PinInputEvent$NotifyStep getNotifyStep() {
        return notifyStep;
    }
}
