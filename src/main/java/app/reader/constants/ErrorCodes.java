/*
 * Negative int error codes from -100 to -113, each field named after its own value. No field holds
 * -106, so the values have a gap between -105 and -107.
 */
package app.reader.constants;

public class ErrorCodes {

    public static final int ERR_MINUS_100 = -100;
    public static final int ERR_MINUS_101 = -101;
    public static final int ERR_MINUS_102 = -102;
    public static final int ERR_MINUS_103 = -103;
    public static final int ERR_MINUS_104 = -104;
    public static final int ERR_MINUS_105 = -105;
    public static final int ERR_MINUS_107 = -107;
    public static final int ERR_MINUS_108 = -108;
    public static final int ERR_MINUS_109 = -109;
    public static final int ERR_MINUS_110 = -110;
    public static final int ERR_MINUS_111 = -111;
    public static final int ERR_MINUS_112 = -112;
    public static final int ERR_MINUS_113 = -113;
}
