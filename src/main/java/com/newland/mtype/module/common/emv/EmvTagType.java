package com.newland.mtype.module.common.emv;

/**
 * Primitive or constructed (a template of other elements).
 */
public enum EmvTagType {
    PRIMITIVE,
    CONSTRUCTED
}
