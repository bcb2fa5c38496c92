/*
 * Integer result codes: zero means success, one means failure.
 */
package app.status;

public class StatusCodes {
    public static final int FAILED = 1;
    public static final int SUCCESS = 0;
}
