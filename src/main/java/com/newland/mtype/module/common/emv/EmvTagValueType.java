package com.newland.mtype.module.common.emv;

/**
 * How a value is written: binary, numeric BCD, compressed numeric (F-padded BCD), or text.
 */
public enum EmvTagValueType {
    BINARY,
    NUMERIC,
    COMPRESSED_NUMERIC,
    ALPHA_NUMERIC
}
