/*
 * Three negative result codes for cancelled, failed and timed-out outcomes.
 */
package app.emv3;

public final class ResultCodes {
    public static final int RESULT_CANCELLED = -3;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_TIMEOUT = -2;
}
