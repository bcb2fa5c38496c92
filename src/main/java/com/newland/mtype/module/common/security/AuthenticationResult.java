package com.newland.mtype.module.common.security;

/**
 * The outcome of a device authentication.
 */
public class AuthenticationResult {
    /** The terminal's answer: "00" done, "02" failed, "41", "43", "45", "47" refused for key, data, mode or check. */
    public enum ResultCode {
        SUCCESS,
        FAILED,
        KEY_INDEX_ERROR,
        DATA_ERROR,
        MODE_ERROR,
        CHECK_ERROR
    }
}
