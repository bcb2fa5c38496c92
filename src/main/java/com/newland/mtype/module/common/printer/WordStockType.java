package com.newland.mtype.module.common.printer;

/**
 * The printer's built-in font set 1 or 2.
 */
public enum WordStockType {
    PIX_16,
    PIX_24
}
