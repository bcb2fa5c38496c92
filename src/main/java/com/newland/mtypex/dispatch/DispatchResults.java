package com.newland.mtypex.dispatch;

/**
 * The replies the dispatcher makes itself when the terminal gives none.
 */
public class DispatchResults {
    public static class FailedResponse extends FailedResult {
        public FailedResponse(ClientContext owner, Throwable cause) {
            super(owner, cause);
        }
    }
}
