package pinpad;

/**
 * A computed MAC and, under DUKPT, the KSN it was made with.
 */
public class MacResult {
    public final byte[] mac;
    public final byte[] ksn;

    public MacResult(byte[] mac, byte[] ksn) {
        this.mac = mac;
        this.ksn = ksn;
    }

    public byte[] getMac() {
        return mac;
    }

    public byte[] getKsn() {
        return ksn;
    }
}
