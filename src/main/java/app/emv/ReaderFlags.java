/*
 * Declares a BitArray subclass built with the argument 3, plus thirteen shared static BitIndex
 * constants named after the number each wraps; this class and CardTypeFlags both define BIT_128,
 * BIT_64, BIT_32, BIT_384 and BIT_320 as separate objects with the same numbers.
 */
package app.emv;

public class ReaderFlags extends BitArray {

    public static final BitIndex BIT_128 = new BitIndex(128);
    public static final BitIndex BIT_64 = new BitIndex(64);
    public static final BitIndex BIT_32 = new BitIndex(32);
    public static final BitIndex BIT_384 = new BitIndex(384);
    public static final BitIndex BIT_320 = new BitIndex(320);
    public static final BitIndex BIT_288 = new BitIndex(288);
    public static final BitIndex BIT_272 = new BitIndex(272);
    public static final BitIndex BIT_264 = new BitIndex(264);
    public static final BitIndex BIT_257 = new BitIndex(257);
    public static final BitIndex BIT_640 = new BitIndex(640);
    public static final BitIndex BIT_576 = new BitIndex(576);
    public static final BitIndex BIT_544 = new BitIndex(544);
    public static final BitIndex BIT_520 = new BitIndex(520);

    public ReaderFlags() {
        super(3);
    }
}
