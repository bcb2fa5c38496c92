package com.symevan;

/**
 * Command texts of the reader (hex bytes with spaces: a length byte counting the bytes after it,
 * class 07, command, arguments). The heads without a length byte (HEAD_VALUE to HEAD_WITH_DATA,
 * HEAD_APDU, HEAD_MASTER_KEY to HEAD_ENCRYPT) follow a length the caller writes, or carry
 * arguments that the caller passes as they are.
 */
public final class ReaderCommands {
    /** Key slots C, D, B and A (CommandSender.sendKeySlot). */
    public static final String CMD_KEY_SLOT_C = "03 07 21 03";
    public static final String CMD_KEY_SLOT_D = "03 07 21 04";
    public static final String CMD_KEY_SLOT_B = "03 07 21 02";
    public static final String CMD_KEY_SLOT_A = "03 07 21 01";
    public static final String HEAD_VALUE = "07 26";
    public static final String HEAD_PAIR = "07 27";
    public static final String HEAD_KEY_PAIR = "07 28";
    public static final String HEAD_RAW = "07 29";
    public static final String HEAD_TEXT = "07 2a";
    public static final String HEAD_WITH_DATA = "07 2b";
    public static final String CMD_ABORT = "03 07 02 00";
    public static final String CMD_0C = "03 07 0c 00";
    public static final String CMD_0F = "03 07 0f 00";
    public static final String CMD_START = "03 07 01 00";
    public static final String CMD_05 = "03 07 05 00";
    /** Slots one to three. */
    public static final String CMD_SLOT_ONE = "03 07 23 01";
    public static final String CMD_SLOT_TWO = "03 07 23 02";
    public static final String CMD_SLOT_THREE = "03 07 23 03";
    public static final String CMD_06 = "03 07 06 00";
    public static final String CMD_0A = "03 07 0a 00";
    public static final String CMD_04 = "03 07 04 00";
    public static final String HEAD_KEY_SLOT = "03 07 24";
    public static final String HEAD_INDEX = "03 07 22";
    public static final String CMD_PRESET = "03 07 10 00";
    public static final String CMD_INIT = "03 07 11 00";
    /** Firmware version. */
    public static final String CMD_FIRMWARE_VERSION = "03 07 12 00";
    public static final String CMD_ASCII_STRING = "03 07 13 00";
    public static final String CMD_STATUS_CODE = "03 07 14 00";
    public static final String HEAD_PIN_REQUEST = "04 07 15";
    public static final String CMD_DEVICE_INFO = "03 07 16 00";
    /** Joined without spaces between a length byte and the data. */
    public static final String HEAD_APDU = " 07 30 ";
    public static final String CMD_KEY_INFO = "03 07 17 00";
    /** Master key, after the length byte; the key follows without a space. */
    public static final String HEAD_MASTER_KEY = "07 31 ";
    public static final String HEAD_VERIFY_KEY = "07 32 ";
    public static final String HEAD_MAC = "07 33";
    public static final String HEAD_ENCRYPT = "07 34 ";
    /** Card present, placed or removed. */
    public static final String CMD_CARD_PLACED = "03 07 0e 01";
    public static final String CMD_CARD_REMOVED = "03 07 0e 00";
}
