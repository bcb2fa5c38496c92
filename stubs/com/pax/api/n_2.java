// Stand-in for the PAX terminal API's port manager exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class n_2 extends Exception {
    public int exceptionCode;

    public n_2(int code) {
        super("error " + code);
        this.exceptionCode = code;
    }
}
