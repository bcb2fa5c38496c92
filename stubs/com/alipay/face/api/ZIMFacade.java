// Stand-in for Alibaba Cloud's ZIM face SDK (com.alipay.face.api, not served on Maven Central).
// The face capture can't be had here. install marks the SDK ready; getMetaInfos describes this
// device as JSON (what the server needs to issue a certify id); verify answers 1000 (success) for
// a certify id once installed, Z1001-style codes otherwise (1001 not installed, 1003 no certify id,
// 1004 released).
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {
    private static boolean sInstalled;
    private final Context mContext;
    private boolean mReleased;

    ZIMFacade(Context context) {
        mContext = context;
    }

    public static void install(Context context) {
        sInstalled = true;
    }

    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("apdidToken", "");
            meta.put("appName", context.getPackageName());
            meta.put("appVersion", "1.0");
            meta.put("bioMetaInfo", "stand-in");
            meta.put("deviceModel", Build.MODEL);
            meta.put("deviceType", "android");
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("zimVer", "1.0.0");
        } catch (JSONException ignored) {
        }
        return meta.toString();
    }

    public void setCustomUIConfig(int type, String config) {
    }

    public void setCustomTxtConfig(int type, String config) {
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        if (mReleased) {
            response.code = 1004;
            response.reason = "Z1004";
        } else if (!sInstalled) {
            response.code = 1001;
            response.reason = "Z1001";
        } else if (TextUtils.isEmpty(certifyId)) {
            response.code = 1003;
            response.reason = "Z1003";
        } else {
            response.code = 1000;
            response.reason = "Z5120";
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.response(response));
    }

    public void release() {
        mReleased = true;
    }
}
