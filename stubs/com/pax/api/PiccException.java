// Stand-in for the PAX terminal API's contactless reader exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class PiccException extends Exception {
    public int exceptionCode;

    public PiccException(byte code) {
        super("error " + code);
        this.exceptionCode = code;
    }

    public PiccException(String message) {
        super(message);
    }

    public PiccException(byte code, String message) {
        super(message);
        this.exceptionCode = code;
    }
}
