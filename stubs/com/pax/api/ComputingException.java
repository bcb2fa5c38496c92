// Stand-in for the PAX terminal API's computing manager exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class ComputingException extends Exception {
    public int exceptionCode;

    public ComputingException(byte code) {
        super("error " + code);
        this.exceptionCode = code;
    }

    public ComputingException(String message) {
        super(message);
    }
}
