package com.newland.mtype.module.common.pin;

/**
 * Data encryption by the working key: CBC/ECB encrypt and decrypt (codes 01-04) under the plain, 0x1x and 0x2x key families.
 */
public enum EncryptType {
    CBC_ENCRYPT,
    ECB_ENCRYPT,
    CBC_DECRYPT,
    ECB_DECRYPT,
    CBC_ENCRYPT_DATA_KEY,
    ECB_ENCRYPT_DATA_KEY,
    CBC_DECRYPT_DATA_KEY,
    ECB_DECRYPT_DATA_KEY,
    CBC_ENCRYPT_TRACK_KEY,
    ECB_ENCRYPT_TRACK_KEY,
    CBC_DECRYPT_TRACK_KEY,
    ECB_DECRYPT_TRACK_KEY
}
