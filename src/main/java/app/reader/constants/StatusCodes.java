/*
 * Int codes in two groups, CODE_ and STATE_, written in decimal. Each decimal value equals the
 * four hex digits in its field name; for example, 57157 is 0xDF45 and 40827 is 0x9F7B.
 */
package app.reader.constants;

public final class StatusCodes {

    public static final int CODE_DF45 = 57157;
    /**
     * STATE_DF01 holds the same value, 57089. An equality check cannot tell the two constants
     * apart, and a switch that uses both as case labels fails to compile with a duplicate label.
     */
    public static final int CODE_DF01 = 57089;
    public static final int CODE_DF40 = 57152;
    public static final int CODE_DF75 = 57205;
    public static final int CODE_DF77 = 57207;
    public static final int CODE_DF78 = 57208;
    public static final int CODE_DF70 = 57200;
    public static final int CODE_DF71 = 57201;
    public static final int CODE_DF72 = 57202;
    public static final int CODE_DF73 = 57203;
    public static final int CODE_DF74 = 57204;
    public static final int CODE_DF35 = 57141;
    public static final int CODE_DF37 = 57143;
    public static final int CODE_DF36 = 57142;
    public static final int CODE_DF32 = 57138;
    public static final int CODE_DF33 = 57139;
    public static final int CODE_DF34 = 57140;
    public static final int CODE_DF79 = 57209;
    public static final int CODE_DF31 = 57137;
    public static final int CODE_DF7C = 57212;
    public static final int CODE_DF76 = 57206;

    /**
     * The STATE_ values are not in numeric order either, so code that checks ranges cannot rely on
     * their declaration order.
     */
    public static final int STATE_DF05 = 57093;
    public static final int STATE_DF06 = 57094;
    public static final int STATE_DF07 = 57095;
    public static final int STATE_DF02 = 57090;
    public static final int STATE_DF04 = 57092;
    public static final int STATE_DF03 = 57091;
    public static final int STATE_DF01 = 57089;
    public static final int STATE_DF11 = 57105;
    public static final int STATE_DF12 = 57106;
    public static final int STATE_DF13 = 57107;
    public static final int STATE_DF15 = 57109;
    public static final int STATE_DF16 = 57110;
    public static final int STATE_DF17 = 57111;
    public static final int STATE_DF14 = 57108;
    public static final int STATE_DF18 = 57112;
    /**
     * This is the only value in the class outside the 0xDF00 block; its high byte is 0x9F.
     */
    public static final int STATE_9F7B = 40827;
    public static final int STATE_DF19 = 57113;
    public static final int STATE_DF20 = 57120;
    public static final int STATE_DF21 = 57121;
    public static final int STATE_DF24 = 57124;
    public static final int STATE_DF25 = 57125;
    public static final int STATE_DF26 = 57126;
    public static final int STATE_DF27 = 57127;
    public static final int STATE_DF28 = 57128;
    public static final int STATE_DF29 = 57129;
    public static final int STATE_DF7A = 57210;
}
