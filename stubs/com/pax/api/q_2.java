// Stand-in for the PAX terminal API's printer manager exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class q_2 extends Exception {
    public int exceptionCode;

    public q_2(byte code) {
        super("error " + code);
        this.exceptionCode = code;
    }
}
