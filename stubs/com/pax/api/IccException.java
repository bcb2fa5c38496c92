// Stand-in for the PAX terminal API's IC card manager exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class IccException extends Exception {
    public int exceptionCode;

    public IccException(byte code) {
        super("error " + code);
        this.exceptionCode = code;
    }
}
