// Stand-in for the PAX terminal API's computing manager exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class d_2 extends Exception {
    public int exceptionCode;

    public d_2(byte code) {
        super("error " + code);
        this.exceptionCode = code;
    }

    public d_2(String message) {
        super(message);
    }
}
