package com.renletro.exception;

/**
 * Thrown when a service of the SDK cannot be handed out, e.g. before ServiceManager2.init.
 */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
