package com.newland.mtype.module.common.pin;

/**
 * A data encryption algorithm of the PIN pad: the vendor family and the block mode.
 */
public class EncryptAlgorithm {
    public enum KeyMode {
        ECB,
        CBC
    }

    public enum ManufacturerAlgorithm {
        STANDARD,
        HANYIN,
        DOUBLE_DISPERSE,
        UMS
    }
}
