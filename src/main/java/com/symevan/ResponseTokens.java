package com.symevan;

/**
 * Reply texts of the USB reader (hex without spaces).
 */
public final class ResponseTokens {
    public static final String PREFIX_WARNING = "773f";
    public static final String PREFIX_ERROR = "653f";
    public static final String RESPONSE_RETRY = "723f";
    public static final String RESPONSE_NAK = "6e3f";
    public static final String RESPONSE_BUSY = "623f";
}
