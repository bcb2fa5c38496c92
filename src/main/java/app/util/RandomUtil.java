package app.util;

import java.security.SecureRandom;

/**
 * Random challenge data.
 */
public final class RandomUtil {
    public static final SecureRandom RANDOM = new SecureRandom();

    /** count random bytes as hex. */
    public static String randomHex(int count) {
        byte[] data = new byte[count];
        RANDOM.nextBytes(data);
        return HexCodec.toHex(data);
    }
}
