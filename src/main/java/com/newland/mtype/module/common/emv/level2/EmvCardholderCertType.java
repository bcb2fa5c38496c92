package com.newland.mtype.module.common.emv.level2;

/**
 * The kind of identity document a cardholder shows when the card asks for it (tag 9F62).
 */
public enum EmvCardholderCertType {
}
