package app.audio;

/**
 * Frame checksum: the XOR of bytes from (inclusive) to to (exclusive).
 */
public final class Checksum {
    public static byte compute(byte[] data, int from, int to) {
        byte sum = 0;
        for (int i = from; i < to; i++) {
            sum ^= data[i];
        }
        return sum;
    }
}
