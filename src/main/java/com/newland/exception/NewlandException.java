/*
 * Checked exception carrying an ErrorCode set at construction; its localized message is prefixed
 * with the code's name in square brackets.
 */
package com.newland.exception;

public class NewlandException extends Exception {

    public static final long VERSION_ID = 3133229287383091066L;
    private ErrorCode errorCode;

    public NewlandException(ErrorCode code, String msg) {
        super(msg);
        this.errorCode = code;
    }

    public NewlandException(ErrorCode code, String msg, Throwable cause) {
        super(msg, cause);
        this.errorCode = code;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String getLocalizedMessage() {
        // A code named X with message m yields "[X]m", with no space between.
        return "[" + errorCode.name() + "]" + super.getLocalizedMessage();
    }
}
