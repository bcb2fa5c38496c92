// Stand-in for Megvii's FaceID liveness SDK (com.megvii.meglive_sdk, not served on Maven Central).
// The capture can't be had here. preDetect checks what the caller hands in as the SDK does: the
// server's biz token, the host and the model file on disk (1000 ok; 1001 no token, 1002 no model
// file); startDetectForLivenessFile then ends that prepared run as cancelled by the user (6000),
// since no face can be captured, or 1003 when nothing was prepared.
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.megvii.meglive_sdk.listener.DetectCallbackWithFile;
import com.megvii.meglive_sdk.listener.ImageCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import java.io.File;

public class MegLiveManager {
    private static final MegLiveManager INSTANCE = new MegLiveManager();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private String mPreparedToken;
    private int mVerticalDetectionType;
    private ImageCallback mImageCallback;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void preDetect(Context context, String bizToken, String language, String host, String modelPath, PreCallback callback) {
        mMain.post(() -> {
            callback.onPreStart();
            int code = TextUtils.isEmpty(bizToken) ? 1001
                    : modelPath == null || !new File(modelPath).isFile() ? 1002 : 1000;
            mPreparedToken = code == 1000 ? bizToken : null;
            callback.onPreFinish(bizToken, code, code == 1000 ? "SUCCESS" : code == 1001 ? "INVALID_BIZ_TOKEN" : "NO_MODEL");
        });
    }

    public void setVerticalDetectionType(int type) {
        mVerticalDetectionType = type;
    }

    public void setImageCallBack(ImageCallback callback) {
        mImageCallback = callback;
    }

    public void startDetectForLivenessFile(DetectCallbackWithFile callback) {
        final String token = mPreparedToken;
        mPreparedToken = null;
        mMain.post(() -> {
            if (token == null) {
                callback.onDetectFinish(null, 1003, "NOT_PREPARED", null, null);
            } else {
                callback.onDetectFinish(token, 6000, "USER_CANCEL", null, null);
            }
        });
    }
}
