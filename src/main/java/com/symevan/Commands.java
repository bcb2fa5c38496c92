package com.symevan;

/**
 * Reply prefixes of the audio reader (hex text, first byte a status letter, then '?') and the
 * commands the handler itself sends.
 */
public final class Commands {
    /** Card data of a swipe. */
    public static final String PREFIX_DATA = "64 3f";
    /** A swipe that could not be read. */
    public static final String PREFIX_FAIL = "66 3f";
    public static final String PREFIX_NAK = "6e 3f";
    public static final String PREFIX_BUSY = "62 3f";
    public static final String PREFIX_TIMEOUT = "74 3f";
    /** Starts the reader; it answers when it hears commands. */
    public static final String CMD_START = ReaderCommands.CMD_START;
    /** Switches the reader to IC-card (EMV) work. */
    public static final String CMD_PROBE = "03 07 0b 00";
}
