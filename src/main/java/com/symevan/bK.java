package com.symevan;

/**
 * Command texts of the reader (hex bytes with spaces: a length byte counting the bytes after it,
 * class 07, command, arguments). The heads without a length byte (e to j, I, K to N) follow a
 * length the caller writes, or carry arguments that the caller passes as they are.
 */
public final class bK {
    /** Key slots C, D, B and A (CommandSender.sendKeySlot). */
    public static final String a = "03 07 21 03";
    public static final String b = "03 07 21 04";
    public static final String c = "03 07 21 02";
    public static final String d = "03 07 21 01";
    public static final String e = "07 26";
    public static final String f = "07 27";
    public static final String g = "07 28";
    public static final String h = "07 29";
    public static final String i = "07 2a";
    public static final String j = "07 2b";
    public static final String k = "03 07 02 00";
    public static final String l = "03 07 0c 00";
    public static final String m = "03 07 0f 00";
    public static final String n = "03 07 01 00";
    public static final String o = "03 07 05 00";
    /** Slots one to three. */
    public static final String p = "03 07 23 01";
    public static final String q = "03 07 23 02";
    public static final String r = "03 07 23 03";
    public static final String s = "03 07 06 00";
    public static final String u = "03 07 0a 00";
    public static final String v = "03 07 04 00";
    public static final String w = "03 07 24";
    public static final String x = "03 07 22";
    public static final String B = "03 07 10 00";
    public static final String C = "03 07 11 00";
    /** Firmware version. */
    public static final String D = "03 07 12 00";
    public static final String E = "03 07 13 00";
    public static final String F = "03 07 14 00";
    public static final String G = "04 07 15";
    public static final String H = "03 07 16 00";
    /** Joined without spaces between a length byte and the data. */
    public static final String I = " 07 30 ";
    public static final String J = "03 07 17 00";
    /** Master key, after the length byte; the key follows without a space. */
    public static final String K = "07 31 ";
    public static final String L = "07 32 ";
    public static final String M = "07 33";
    public static final String N = "07 34 ";
    /** Card present, placed or removed. */
    public static final String O = "03 07 0e 01";
    public static final String P = "03 07 0e 00";
}
