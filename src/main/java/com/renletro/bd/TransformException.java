package com.renletro.bd;

/**
 * A data transformer could not encrypt or decrypt the data it was given (wrong length, no key).
 */
public class TransformException extends Exception {
}
