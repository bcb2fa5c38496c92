package pintype;

import com.newland.mtype.module.common.pin.K21PininutEvent$PinState;
import com.newland.mtype.module.common.pin.PinInputEvent$NotifyStep;

/**
 * A PIN entry result that a card may end instead: which card, or else the PIN entry result.
 */
public class PinResultWithCard extends PinEntryResult {
    public K21PininutEvent$PinState pinState;

    public PinResultWithCard() {
    }

    public PinResultWithCard(PinInputEvent$NotifyStep notifyStep) {
        super(notifyStep);
    }

    public PinResultWithCard(Exception error) {
        super(error);
    }

    public PinResultWithCard(int inputLen, byte[] encrypPin, byte[] ksn) {
        super(inputLen, encrypPin, ksn);
    }

    public PinResultWithCard(K21PininutEvent$PinState pinState, int inputLen, byte[] encrypPin, byte[] ksn) {
        super(inputLen, encrypPin, ksn);
        this.pinState = pinState;
    }

    public K21PininutEvent$PinState getPinState() {
        return pinState;
    }
}
