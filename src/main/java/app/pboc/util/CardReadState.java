package app.pboc.util;

/**
 * The card as the transaction has read it: its PAN, the flags of the kinds found, and the card
 * readers the caller's intent allows.
 */
public class CardReadState {
    public final AppState frame;
    public String pan;
    public int flags;
    public boolean transAttrReady;

    public CardReadState(AppState frame) {
        this.frame = frame;
    }

    /** The frame's state: which kind of card was detected, or 257 after an error. */
    public int getState() {
        return frame.state;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setCardNumber(String cardNumber) {
        this.pan = cardNumber;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean isTransAttrReady() {
        return transAttrReady;
    }

    public DevMode getDevMode() {
        return new DevMode();
    }

    /** The readers of the transaction's payment intent; none when no transaction has begun. */
    public class DevMode {
        public boolean isMagCardUsed() {
            return frame.transData.paymentIntent != null && frame.transData.paymentIntent.isMagSupported();
        }

        public boolean isIccCardUsed() {
            return frame.transData.paymentIntent != null && frame.transData.paymentIntent.isIcSupported();
        }

        public boolean isRfCardUsed() {
            return frame.transData.paymentIntent != null && frame.transData.paymentIntent.isContactlessSupported();
        }
    }
}
