/*
 * Response for a failed request: it is never a success or canceled, has status FAILED, and carries
 * the throwable that caused the failure.
 */
package com.newland.mtypex.dispatch;

import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.result.ResultStatus;

class FailedResult implements DeviceResponse {

    public static final long serialVersionUID = 1214830402297639249L;

    /**
     * Stored only; no method here reads it.
     */
    final ClientContext owner;

    /**
     * Null if the caller passed none; getException returns it as given.
     */
    private Throwable cause;

    public FailedResult(ClientContext owner,
                        Throwable cause) {
        this.owner = owner;
        this.cause = cause;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public ResultStatus getStatus() {
        return ResultStatus.FAILED;
    }

    @Override
    public Throwable getException() {
        return this.cause;
    }

}
