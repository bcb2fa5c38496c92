// Stand-in for the PAX terminal API's printer manager exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class PrintException extends Exception {
    public int exceptionCode;

    public PrintException(byte code) {
        super("error " + code);
        this.exceptionCode = code;
    }
}
