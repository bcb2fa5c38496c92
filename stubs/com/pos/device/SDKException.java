// Stand-in for the POS terminal SDK (com.pos.device): the error its device calls throw.
package com.pos.device;

public class SDKException extends Exception {
    public SDKException(String message) {
        super(message);
    }
}
