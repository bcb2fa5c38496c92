package com.xiaomi.jr.verification;

import com.xiaomi.jr.verification.provider.BizToken;

/**
 * An adapter used to drive IVerificationProvider to request various face detection services.
 */
public interface IVerificationAdapter<VR extends VerifyResult> {
    Object invoke(int action, Object... args);

    BizToken getBizToken(String bizType, boolean replace);

    /**
     * VR ties the callback's type to the result type of requestVerification.
     */
    ProviderConfig getNextProviderConfig(boolean last, VerificationCallback<VR> callback);

    /**
     * Whether device/app is authorized.
     */
    boolean isAuthorized();

    VR requestVerification(boolean retry, Object verificationInfo, Object... ext);
}
