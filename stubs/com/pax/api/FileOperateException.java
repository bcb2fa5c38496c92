// Stand-in for the PAX terminal API's file manager exception (com.pax.api, not obtainable): an error code and its text.
package com.pax.api;

public class FileOperateException extends Exception {
    public int exceptionCode;

    public FileOperateException(String message) {
        super(message);
    }
}
