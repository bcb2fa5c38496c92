// Stand-in for Tencent Cloud's OCR SDK (com.tencent.ocr.sdk, not served on Maven Central). The
// card capture and the cloud reading can't be had here; in this SDK's process mode the cloud keeps
// what it read under the run's OCR token, and the app's server fetches it from there. So a run
// succeeds (both sides read) for a token the server issued, and fails as the SDK does without
// initialisation (-1001) or without a token (-1002); it answers on the main thread.
package com.tencent.ocr.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.ocr.sdk.entity.OcrProcessModeError;
import com.tencent.ocr.sdk.entity.OcrProcessModeResult;
import com.tencent.ocr.sdk.entity.OcrProcessStartConfig;

public class OcrSDKKit {
    private static final OcrSDKKit INSTANCE = new OcrSDKKit();
    private OcrSDKConfig mConfig;

    public static OcrSDKKit getInstance() {
        return INSTANCE;
    }

    public void initWithConfig(Context context, OcrSDKConfig config) {
        mConfig = config;
    }

    public void startOcrProcessMode(Activity activity, OcrProcessStartConfig startConfig, ISdkOcrProcessModeListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (mConfig == null) {
            main.post(() -> listener.onProcessFailed(new OcrProcessModeError(-1001, "sdk not initialised")));
        } else if (startConfig == null || TextUtils.isEmpty(startConfig.getOcrToken())) {
            main.post(() -> listener.onProcessFailed(new OcrProcessModeError(-1002, "ocr token is empty")));
        } else {
            String token = startConfig.getOcrToken();
            main.post(() -> listener.onProcessSucceed(new OcrProcessModeResult(true, token)));
        }
    }

    public void release() {
        mConfig = null;
    }
}
