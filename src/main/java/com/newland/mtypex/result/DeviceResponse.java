package com.newland.mtypex.result;

import java.io.Serializable;

/**
 * A reply to one command. Replies implement either getCause (result package) or getException
 * (dispatch package); each answers for the other.
 */
public interface DeviceResponse extends Serializable {
    boolean isSuccess();

    ResultStatus getStatus();

    default boolean isRetryable() {
        return false;
    }

    default boolean isCanceled() {
        return getStatus() == ResultStatus.USER_CANCELED;
    }

    default Throwable getCause() {
        return getException();
    }

    default Throwable getException() {
        return getCause();
    }
}
