package com.renletro.textformat;

/**
 * Ordered smallest to largest; ordinal() and compareTo follow that order.
 */
public enum FontSize {
    /**
     * SMALL - 小
     * MEDIUM - 中
     * LARGE - 大
     * EXTRALARGE - 特大
     */
    SMALL, MEDIUM, LARGE, EXTRALARGE
}
