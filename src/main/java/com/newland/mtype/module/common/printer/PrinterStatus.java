package com.newland.mtype.module.common.printer;

/**
 * The printer's state byte: 00 normal, 04 out of paper, 08 overheated, 40 busy, 80 fault.
 */
public enum PrinterStatus {
    NORMAL,
    OUTOF_PAPER,
    HEAT_LIMITED,
    BUSY,
    ERROR
}
