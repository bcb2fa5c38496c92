package com.newland.mtype.module.common.storage;

/**
 * Result of a record-store command.
 */
public enum StorageResult {
    SUCCESS,
    FAILED
}
