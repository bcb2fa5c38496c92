package com.newland.mtype.module.common.pin;

/**
 * How the account joins the PIN block: as given, as its hash, not at all, for a 3-D check, as a PIN block, or as a hashed PIN block (codes 0-5).
 */
public enum AccountInputType {
    USE_ACCOUNT,
    USE_ACCT_HASH,
    UNUSE_ACCOUNT,
    THREE_DIMENSIONS,
    PINBLOCK,
    PINBLOCK_HASH
}
