package com.newland.mtype.module.common.light;

/**
 * The terminal's indicator lights (mask bits 0x01-0x10).
 */
public enum LightType {
    BLUE_LIGHT,
    GREEN_LIGHT,
    YELLOW_LIGHT,
    RED_LIGHT,
    MAGCARD_LIGHT
}
