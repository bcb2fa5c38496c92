package com.newland.mtype;

/**
 * The modules a terminal can offer; a device controller hands out one module per type.
 */
public enum ModuleType {
    COMMON_LCD,
    COMMON_KEYBOARD,
    COMMON_CARDREADER,
    COMMON_PININPUT,
    COMMON_SWIPER,
    COMMON_ICCARDREADER,
    COMMON_SECURITY,
    COMMON_EMV,
    COMMON_RFCARDREADER,
    COMMON_QPBOC,
    COMMON_PRINTER,
    COMMON_BUZZER,
    COMMON_STORAGE,
    COMMON_INDICATOR_LIGHT,
    COMMON_BARCODESCANNER,
    EXTERNAL_PININPUT
}
