package pin.api;

/**
 * Two values read together: the encrypted PIN block and the KSN.
 */
public class DataPair {
    public final byte[] first;
    public final byte[] second;

    public DataPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public byte[] getFirst() {
        return first;
    }

    public byte[] getSecond() {
        return second;
    }
}
