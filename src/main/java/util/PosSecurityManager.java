package util;

/**
 * Text checks of the SDK's logger.
 */
public class PosSecurityManager {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
