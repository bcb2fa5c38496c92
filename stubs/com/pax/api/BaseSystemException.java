// Stand-in for the PAX terminal API's system manager exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class BaseSystemException extends Exception {
    public int exceptionCode;

    public BaseSystemException(byte code) {
        super("error " + code);
        this.exceptionCode = code;
    }
}
