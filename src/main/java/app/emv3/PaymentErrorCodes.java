/*
 * Defines nine error constants as consecutive negative ints from -5000 down to -5008.
 */
package app.emv3;

public final class PaymentErrorCodes {

    /**
     * Each following constant is one less, so ERROR_CODE_n equals -4999 - n.
     */
    public static final int ERROR_CODE_1 = -5000;
    public static final int ERROR_CODE_2 = -5001;
    public static final int ERROR_CODE_3 = -5002;
    public static final int ERROR_CODE_4 = -5003;
    public static final int ERROR_CODE_5 = -5004;
    public static final int ERROR_CODE_6 = -5005;
    public static final int ERROR_CODE_7 = -5006;
    public static final int ERROR_CODE_8 = -5007;
    public static final int ERROR_CODE_9 = -5008;
}
