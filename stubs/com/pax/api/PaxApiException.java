// Stand-in for the PAX terminal API's exception for an API that cannot be reached (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class PaxApiException extends Exception {
    public int exceptionCode;

    public PaxApiException(String message) {
        super(message);
    }
}
