package com.newland.mtype.module.common.printer;

/**
 * The answer to a print: "00" done, else the printer's fault (codes 01, 02, 04, 08, 40, 80, 41, 42, 43, 35).
 */
public enum PrinterResult {
    SUCCESS,
    GENERAL_ERROR,
    PAPER_LACK,
    HEAT_LIMITED,
    OVER_HEAT,
    BUSY,
    VOLTAGE_ERROR,
    MAC_ERROR,
    KEY_ERROR,
    DATA_ERROR,
    CUTTER_ERROR
}
