package com.xiaomi.jr.verification;

import android.app.Activity;

import com.xiaomi.jr.verification.generic.GenericVerifyParam;
import com.xiaomi.jr.verification.loan.LoanVerifyParam;

import java.util.Map;

/**
 * One face-verification service (Tencent, Aliyun, ...) that LivenessManager drives.
 */
public interface IVerificationProvider {
    /** the permissions the service needs before start */
    String[] getRequiredPermissions();

    /** takes the route's sdkConf; false when it is unusable */
    boolean config(Map<String, Object> config);

    void start(Activity activity, Object options, boolean isLiveDetection);

    /** frees what start took; nothing by default */
    default void release() {
    }

    LoanVerifyParam composeLoanVerifyParam(Object... args);

    GenericVerifyParam composeGenericVerifyParam(String bizNo, Object... args);
}
