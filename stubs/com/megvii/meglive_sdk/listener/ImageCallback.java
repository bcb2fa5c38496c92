// Stand-in for Megvii's FaceID liveness SDK (com.megvii.meglive_sdk, not served).
package com.megvii.meglive_sdk.listener;

public interface ImageCallback {
    void onImage(String imageBase64);
}
