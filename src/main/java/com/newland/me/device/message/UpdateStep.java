package com.newland.me.device.message;

/**
 * Where a firmware block stands in the transfer.
 */
public enum UpdateStep {
    START,
    UPDATING,
    END
}
