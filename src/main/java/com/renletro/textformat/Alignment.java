package com.renletro.textformat;

/**
 * Declaration order fixes ordinal() and compareTo; reordering changes both.
 */
public enum Alignment {
    /**
     * LEFT - 左对齐
     * CENTER - 居中对齐
     * RIGHT - 右对齐
     */
    LEFT, CENTER, RIGHT
}
