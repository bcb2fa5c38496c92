package utils;

import tlv.ByteCodec;

/**
 * EMV helpers of the POS service clients.
 */
public class EmvUtils {
    /** Announces the EMV client under its tag, like the other managers do through ByteCodec. */
    public static void initEmvCallBackMethod(String tag) {
        ByteCodec.register(tag);
    }
}
