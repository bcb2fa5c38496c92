package com.renletro.textformat;

/**
 * Single-valued, so one constant cannot express bold and italic together.
 */
public enum FontStyle {
    /**
     * NORMAL - 正常
     * BOLD - 黑体
     * ITALIC - 斜体
     */
    NORMAL, BOLD, ITALIC
}
