// Stand-in for the PAX terminal API's magnetic card manager exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class MagException extends Exception {
    public int exceptionCode;

    public MagException(byte code) {
        super("error " + code);
        this.exceptionCode = code;
    }
}
