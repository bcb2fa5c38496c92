// Stand-in for Megvii's FaceID liveness SDK (com.megvii.meglive_sdk, not served).
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
