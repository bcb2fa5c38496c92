package com.newland.mtype.module.common.emv;

/**
 * Records the reader keeps of the card: its transaction log (1) and its e-cash load log (2).
 */
public enum EmvDataType {
    PBOC_LOG,
    EC_LOAD_LOG
}
