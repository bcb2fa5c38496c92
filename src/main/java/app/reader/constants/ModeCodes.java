/*
 * Int mode codes written in hexadecimal, each value matching the hex digits in its field name.
 * They are listed in no numeric order, and two fields share 0x31.
 */
package app.reader.constants;

public class ModeCodes {

    public static final int MODE_01 = 0x01;
    public static final int MODE_06 = 0x06;
    public static final int MODE_0B = 0x0B;
    public static final int MODE_0C = 0x0C;
    public static final int MODE_0D = 0x0D;
    public static final int MODE_21 = 0x21;
    public static final int MODE_31 = 0x31;
    public static final int MODE_22 = 0x22;
    public static final int MODE_32 = 0x32;
    public static final int MODE_23 = 0x23;
    public static final int MODE_33 = 0x33;
    public static final int MODE_0A = 0x0A;
    public static final int MODE_37 = 0x37;
    public static final int MODE_0E = 0x0E;
    public static final int MODE_40 = 0x40;
    public static final int MODE_25 = 0x25;
    public static final int MODE_34 = 0x34;
    public static final int MODE_26 = 0x26;
    // Same value as MODE_31
    public static final int MODE_31_ALT = 0x31;
    /**
     * Values of 0x80 and above exceed the signed byte range, so a cast to byte gives a negative
     * number: (byte) 0x80 is -128 and (byte) 0xA0 is -96.
     */
    public static final int MODE_80 = 0x80;
    public static final int MODE_81 = 0x81;
    public static final int MODE_89 = 0x89;
    public static final int MODE_A0 = 0xA0;
    public static final int MODE_92 = 0x92;
}
