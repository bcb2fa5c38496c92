// Stand-in for Megvii's ID-card scan UI library (com.megvii.idcardlib, not served): its camera
// helper, over android.hardware.Camera (the device's camera; a plain one under Robolectric).
package com.megvii.idcardlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.Collections;

public class ICamera {
    public Camera mCamera;
    public int cameraId;
    public int cameraWidth;
    public int cameraHeight;
    private final boolean mBackCamera;

    public ICamera(boolean backCamera) {
        mBackCamera = backCamera;
    }

    /** opens the back (or front) camera and shows its preview on holder; null when it can't be opened */
    public Camera openCamera(Activity activity, SurfaceHolder holder) {
        int facing = mBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    cameraId = i;
                    break;
                }
            }
            mCamera = Camera.open(cameraId);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            cameraWidth = size.width;
            cameraHeight = size.height;
            if (holder != null) mCamera.setPreviewDisplay(holder);
            mCamera.setDisplayOrientation(getCameraAngle(activity));
        } catch (Exception e) {
            if (mCamera != null) mCamera.release();
            mCamera = null;
        }
        return mCamera;
    }

    public void startPreview() {
        if (mCamera != null) mCamera.startPreview();
    }

    public void stopPreview() {
        if (mCamera != null) mCamera.stopPreview();
    }

    /** every preview frame goes to callback */
    public void startDetect(Camera.PreviewCallback callback) {
        if (mCamera != null) mCamera.setPreviewCallback(callback);
    }

    public void closeCamera() {
        if (mCamera == null) return;
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    /** the clockwise angle the frames must turn to stand upright on the current display */
    public int getCameraAngle(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** scales the upright preview (cameraHeight x cameraWidth) to cover the view, centred */
    public Matrix calculateSurfaceHolderTransform(int viewWidth, int viewHeight) {
        Matrix matrix = new Matrix();
        if (cameraWidth == 0 || cameraHeight == 0) return matrix;
        float scale = Math.max(viewWidth / (float) cameraHeight, viewHeight / (float) cameraWidth);
        float w = cameraHeight * scale;
        float h = cameraWidth * scale;
        matrix.setScale(w / viewWidth, h / viewHeight);
        matrix.postTranslate((viewWidth - w) / 2, (viewHeight - h) / 2);
        return matrix;
    }

    /** focuses on the touched area (mapped to the camera's -1000..1000 grid) */
    public void focusOnTouch(MotionEvent event) {
        if (mCamera == null) return;
        int x = (int) (event.getX() / Math.max(1, cameraHeight) * 2000 - 1000);
        int y = (int) (event.getY() / Math.max(1, cameraWidth) * 2000 - 1000);
        Rect area = new Rect(clamp(x - 100), clamp(y - 100), clamp(x + 100), clamp(y + 100));
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            mCamera.setParameters(parameters);
        }
        mCamera.cancelAutoFocus();
        mCamera.autoFocus(null);
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }
}
