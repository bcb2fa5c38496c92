// Stand-in for the PAX terminal API's file manager exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class f_2 extends Exception {
    public int exceptionCode;

    public f_2(String message) {
        super(message);
    }
}
