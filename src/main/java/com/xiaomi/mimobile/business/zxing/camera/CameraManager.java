package com.xiaomi.mimobile.business.zxing.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.xiaomi.mimobile.business.AppResourceIds;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The back camera of the ICCID scanner, held in portrait: opens it on the preview surface, hands
 * single preview frames to the decoder, focuses, and knows where the scan frame lies on screen.
 */
public final class CameraManager {

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    private static final int FOCUS_AREA_HALF = 100;

    private static CameraManager sCameraManager;

    private final Context mContext;
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private boolean mPreviewing;

    private CameraManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    /**
     * Opens the camera, shows its preview on holder and starts it; throws when no camera can be had.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IOException("no camera");
            }
        }
        mCamera.setPreviewDisplay(holder);
        mCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = mCamera.getParameters();
        mPreviewSize = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (mPreviewSize != null) {
            parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
            mCamera.setParameters(parameters);
        }
        mPreviewSize = mCamera.getParameters().getPreviewSize();
        startPreview();
    }

    public void closeDriver() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message (arg1 width, arg2 height, obj the NV21 bytes).
     */
    public void requestPreviewFrame(final Handler handler, final int message) {
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback((data, camera) -> {
                Camera.Size size = camera.getParameters().getPreviewSize();
                handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
            });
        }
    }

    /**
     * Focuses once, then sends message to handler after a pause, so that it can ask again.
     */
    public void requestAutoFocus(final Handler handler, final int message) {
        if (mCamera != null && mPreviewing) {
            try {
                mCamera.autoFocus((success, camera) ->
                        handler.sendMessageDelayed(handler.obtainMessage(message, success), AUTO_FOCUS_INTERVAL_MS));
            } catch (RuntimeException e) {
                handler.sendMessageDelayed(handler.obtainMessage(message, false), AUTO_FOCUS_INTERVAL_MS);
            }
        }
    }

    /**
     * Focuses on the area around the touched point.
     */
    public void focusOnTouch(MotionEvent event) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Camera areas run from -1000 to 1000 in the sensor's landscape frame; the screen is the
        // sensor turned by 90 degrees.
        int x = (int) (event.getRawY() / metrics.heightPixels * 2000 - 1000);
        int y = (int) ((1 - event.getRawX() / metrics.widthPixels) * 2000 - 1000);
        Rect area = new Rect(clamp(x - FOCUS_AREA_HALF), clamp(y - FOCUS_AREA_HALF),
                clamp(x + FOCUS_AREA_HALF), clamp(y + FOCUS_AREA_HALF));
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                mCamera.setParameters(parameters);
            }
            mCamera.autoFocus(null);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * The scale and shift that make the preview cover the screen without stretching it: the
     * surface is scaled about its top-left corner by the larger of the two ratios and centered.
     */
    public Matrix calculateSurfaceHolderTransform() {
        Matrix matrix = new Matrix();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        if (mPreviewSize == null || metrics.widthPixels == 0 || metrics.heightPixels == 0) {
            return matrix;
        }
        // In portrait the preview's width runs along the screen's height.
        float previewWidth = mPreviewSize.height;
        float previewHeight = mPreviewSize.width;
        float viewWidth = metrics.widthPixels;
        float viewHeight = metrics.heightPixels;
        float scaleX = 1f;
        float scaleY = 1f;
        float previewRatio = previewWidth / previewHeight;
        float viewRatio = viewWidth / viewHeight;
        if (previewRatio > viewRatio) {
            scaleX = previewRatio / viewRatio;
        } else {
            scaleY = viewRatio / previewRatio;
        }
        matrix.setScale(scaleX, scaleY);
        matrix.postTranslate((viewWidth - viewWidth * scaleX) / 2f, (viewHeight - viewHeight * scaleY) / 2f);
        return matrix;
    }

    /**
     * The scan frame on screen, as the scan screen lays it out: the side margins of iccid_frame_left,
     * iccid_frame_top from the top, and a height of its width / 2.45.
     */
    public Rect getFramingRect() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int left = mContext.getResources().getDimensionPixelSize(AppResourceIds.dimen.iccid_frame_left);
        int top = mContext.getResources().getDimensionPixelSize(AppResourceIds.dimen.iccid_frame_top);
        int width = metrics.widthPixels - left * 2;
        return new Rect(left, top, left + width, top + (int) (width / 2.45f));
    }

    /**
     * The luminance of the part of a landscape NV21 frame that lies under the scan frame, turned
     * upright.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // After the turn the frame is height wide and width high.
        Rect rect = previewFramingRect(height, width);
        return new PlanarYUVLuminanceSource(rotated, height, width, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    private Rect previewFramingRect(int frameWidth, int frameHeight) {
        Rect rect = new Rect(getFramingRect());
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        if (metrics.widthPixels == 0 || metrics.heightPixels == 0) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        rect.left = rect.left * frameWidth / metrics.widthPixels;
        rect.right = rect.right * frameWidth / metrics.widthPixels;
        rect.top = rect.top * frameHeight / metrics.heightPixels;
        rect.bottom = rect.bottom * frameHeight / metrics.heightPixels;
        rect.intersect(0, 0, frameWidth, frameHeight);
        if (rect.isEmpty()) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        return rect;
    }

    /**
     * The supported size closest in area to the screen, landscape as the sensor gives it.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        long screenArea = (long) metrics.widthPixels * metrics.heightPixels;
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs((long) size.width * size.height - screenArea) < Math.abs((long) best.width * best.height - screenArea)) {
                best = size;
            }
        }
        return best;
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }
}
