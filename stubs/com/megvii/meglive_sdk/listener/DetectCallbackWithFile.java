// Stand-in for Megvii's FaceID liveness SDK (com.megvii.meglive_sdk, not served).
package com.megvii.meglive_sdk.listener;

public interface DetectCallbackWithFile {
    void onDetectFinish(String token, int errorCode, String errorMessage, String metaData, MegliveLocalFileInfo localFileInfo);
}
