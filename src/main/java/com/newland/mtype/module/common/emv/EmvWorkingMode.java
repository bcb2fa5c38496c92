package com.newland.mtype.module.common.emv;

/**
 * Which EMV parameter set a command works on; sent as one byte 0, 1 or 2 (WorkingModeCodec).
 */
public enum EmvWorkingMode {
    GENERAL,
    QPBOC,
    ECASH
}
