/*
 * Declares a BitArray subclass whose instances are built with the argument 4, plus ten shared
 * static BitIndex constants, each named after the number it wraps; being static, every instance
 * sees the same constant objects.
 */
package app.emv;

public class CardTypeFlags extends BitArray {

    public static final BitIndex BIT_128 = new BitIndex(128);
    public static final BitIndex BIT_64 = new BitIndex(64);
    public static final BitIndex BIT_32 = new BitIndex(32);
    public static final BitIndex BIT_16 = new BitIndex(16);
    public static final BitIndex BIT_8 = new BitIndex(8);
    public static final BitIndex BIT_4 = new BitIndex(4);
    public static final BitIndex BIT_2 = new BitIndex(2);
    public static final BitIndex BIT_384 = new BitIndex(384);
    public static final BitIndex BIT_320 = new BitIndex(320);
    public static final BitIndex BIT_896 = new BitIndex(896);


    public CardTypeFlags() {
        super(4);
    }
}
