package com.newland.mtype.module.common.rfcard;

/**
 * Which Mifare One key a sector is authenticated with: key A (0x60) or key B (0x61).
 */
public enum RFKeyMode {
    KEYA_0X60,
    KEYB_0X61
}
