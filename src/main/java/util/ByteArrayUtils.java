package util;

import java.util.Arrays;

public class ByteArrayUtils {

    public static byte[] subArray(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }
}
