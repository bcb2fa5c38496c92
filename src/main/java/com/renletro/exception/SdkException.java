package com.renletro.exception;

/**
 * A failure inside the SDK while it talks to the POS service. Unchecked: the managers' no-argument
 * constructors run initialisation that may throw it without declaring it.
 */
public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
