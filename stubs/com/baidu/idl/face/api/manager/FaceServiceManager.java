// Stand-in for Baidu's face SDK (com.baidu.idl.face, not served on Maven Central). init checks the
// licence the way the SDK does: the licence file named by the caller must be in the app's assets
// and the licence id must be a real one; the vendor's licence can't be had here, so init refuses
// (code -1 no licence file, -2 placeholder licence id) and startFaceVerify, reached only after a
// successful init, answers "not initialised" (-3).
package com.baidu.idl.face.api.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.Map;

public class FaceServiceManager {
    private static final FaceServiceManager INSTANCE = new FaceServiceManager();
    private boolean mInitialised;

    public static FaceServiceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String licenseId, String licenseFileName, String keyName, FaceInitCallback callback) {
        int code;
        String msg;
        try (InputStream in = context.getAssets().open(licenseFileName)) {
            boolean placeholder = licenseId == null || licenseId.isEmpty() || licenseId.startsWith("YOUR_");
            code = placeholder ? -2 : 1000;
            msg = placeholder ? "invalid licence id" : "success";
        } catch (Exception e) {
            code = -1;
            msg = "licence file " + licenseFileName + " not found";
        }
        mInitialised = code == 1000;
        final int c = code;
        final String m = msg;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(c, m));
    }

    public void startFaceVerify(Activity activity, Map<String, Object> params, FaceServiceCallbck callback) {
        if (!mInitialised) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(-3, null));
            return;
        }
        new Handler(Looper.getMainLooper()).post(callback::onCancel);
    }
}
