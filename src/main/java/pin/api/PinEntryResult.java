package pin.api;

/**
 * An entered PIN: its block encrypted under the PIN key, the KSN where DUKPT was used, and how
 * many digits were entered.
 */
public class PinEntryResult {
    public final byte[] encrypPin;
    public final byte[] ksn;
    public final int inputLen;

    public PinEntryResult(int inputLen, byte[] encrypPin, byte[] ksn) {
        this.encrypPin = encrypPin;
        this.ksn = ksn;
        this.inputLen = inputLen;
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
}
