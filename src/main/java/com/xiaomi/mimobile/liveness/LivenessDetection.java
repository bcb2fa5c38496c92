/*
 * Callback contract reporting success or failure of initialization and of the liveness check, each
 * with a Bundle.
 */
package com.xiaomi.mimobile.liveness;

import android.os.Bundle;

public interface LivenessDetection {

    void onInitSuccess(Bundle bundle);

    void onInitFailure(Bundle bundle);

    void onLivenessSuccess(Bundle bundle);

    void onLivenessFailure(Bundle bundle);
}
