// Stand-in for the PAX terminal API's port manager exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class PortException extends Exception {
    public int exceptionCode;

    public PortException(int code) {
        super("error " + code);
        this.exceptionCode = code;
    }
}
