// Stand-in for the PAX terminal API's PED manager exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class PedException extends Exception {
    public int exceptionCode;

    public PedException(int code) {
        super("error " + code);
        this.exceptionCode = code;
    }
}
