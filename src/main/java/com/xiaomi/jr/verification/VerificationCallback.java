package com.xiaomi.jr.verification;

import android.content.Context;

/**
 * Verification result callback.
 *
 * @param <T> verify result data type.
 */
public interface VerificationCallback<T extends VerifyResult> {
    /**
     * Provides verification result.
     *
     * @param context current context.
     * @param verifyResult the result.
     * @param bizId       business id.
     */
    void onResult(Context context, T verifyResult, String bizId);
}
