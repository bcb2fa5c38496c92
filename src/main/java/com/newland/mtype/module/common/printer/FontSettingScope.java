package com.newland.mtype.module.common.printer;

/**
 * Which font dimension a setting applies to: width (W) or height (H).
 */
public enum FontSettingScope {
    WIDTH,
    HEIGHT
}
