// Stand-in for Megvii's liveness UI library (com.megvii.livenesslib, not served): the front-camera
// screen around the liveness detector. The detector starts only with the licence that
// LivenessLicenseManager caches; without it init reports onInitFailure and start does nothing.
package com.megvii.livenesslib;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.megvii.idcardlib.util.ICamera;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.xiaomi.mimobile.liveness.LivenessDetection;

public class LivenessActivity extends FragmentActivity {
    protected ICamera mICamera;
    protected boolean inited;
    private LivenessDetection mLivenessDetection;

    public void setLivenessDetection(LivenessDetection livenessDetection) {
        mLivenessDetection = livenessDetection;
    }

    /** sets up the detector and the front camera; reports the outcome to the LivenessDetection */
    protected void init() {
        Bundle result = new Bundle();
        if (new LivenessLicenseManager(this).checkCachedLicense() <= 0) {
            inited = false;
            result.putString("result", "{\"resultcode\":1001,\"result\":\"no licence\"}");
            if (mLivenessDetection != null) mLivenessDetection.onInitFailure(result);
            return;
        }
        mICamera = new ICamera(false);
        inited = true;
        if (mLivenessDetection != null) mLivenessDetection.onInitSuccess(result);
    }

    /** opens the camera and starts its preview, once init succeeded */
    protected void start() {
        if (!inited || mICamera == null) return;
        if (mICamera.mCamera == null) mICamera.openCamera(this, null);
        mICamera.startPreview();
    }

    protected void handleClose() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mICamera != null) mICamera.closeCamera();
    }
}
