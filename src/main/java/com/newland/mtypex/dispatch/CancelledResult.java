/*
 * Fixed response for a user cancel: it is never a success, always canceled, has status
 * USER_CANCELED and carries no exception.
 */
package com.newland.mtypex.dispatch;

import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.result.ResultStatus;

public class CancelledResult implements DeviceResponse {

    public static final long serialVersionUID = -7987062045603113461L;

    /**
     * Stored only; no method here reads the owning context.
     */
    final ClientContext owner;

    public CancelledResult(ClientContext owner) {
        this.owner = owner;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public boolean isCanceled() {
        return true;
    }

    @Override
    public ResultStatus getStatus() {
        return ResultStatus.USER_CANCELED;
    }

    @Override
    public Throwable getException() {
        // A cancel has no cause, so callers get null here rather than a throwable.
        return null;
    }

}
