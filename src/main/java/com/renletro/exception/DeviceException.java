package com.renletro.exception;

/**
 * A device of the POS service (card reader, printer, scanner ...) could not be reached or failed.
 * Unchecked, as the managers connect from methods that do not declare it.
 */
public class DeviceException extends RuntimeException {
}
