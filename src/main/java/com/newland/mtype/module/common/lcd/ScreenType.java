package com.newland.mtype.module.common.lcd;

/**
 * The screen's kind: monochrome (0) or colour (1).
 */
public enum ScreenType {
    MONOCHROME,
    COLOR
}
