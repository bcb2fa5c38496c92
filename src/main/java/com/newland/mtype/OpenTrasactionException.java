package com.newland.mtype;

/**
 * The transaction lock on the terminal could not be taken.
 */
public class OpenTrasactionException extends Exception {
    public OpenTrasactionException(String message) {
        super(message);
    }

    public OpenTrasactionException(String message, Throwable cause) {
        super(message, cause);
    }
}
