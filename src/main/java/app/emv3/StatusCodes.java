/*
 * Status codes: zero for success, negative values for error and failure.
 */
package app.emv3;

public final class StatusCodes {
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_FAILED = -2;
    public static final int STATUS_OK = 0;
}
