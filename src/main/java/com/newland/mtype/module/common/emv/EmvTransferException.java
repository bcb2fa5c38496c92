package com.newland.mtype.module.common.emv;

import com.newland.mtype.DeviceRTException;

/**
 * An EMV exchange that could not be built or read.
 */
public class EmvTransferException extends DeviceRTException {
    public EmvTransferException(String message) {
        super(-105, message);
    }

    public EmvTransferException(String message, Throwable cause) {
        super(-105, message, cause);
    }
}
