package com.xiaomi.mimobile.business.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.xiaomi.mimobile.business.zxing.camera.CameraManager;

/**
 * Dims the screen around the scan frame and sweeps a line through the frame while scanning.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int LASER_COLOR = 0xFFFF6900;
    private static final int LASER_STEP = 6;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLaserTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        mPaint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, width, height, mPaint);

        if (mLaserTop < frame.top || mLaserTop > frame.bottom - LASER_STEP) {
            mLaserTop = frame.top;
        } else {
            mLaserTop += LASER_STEP;
        }
        mPaint.setColor(LASER_COLOR);
        canvas.drawRect(frame.left, mLaserTop, frame.right, mLaserTop + 2, mPaint);
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * Redraws from a fresh sweep, as a new scan starts.
     */
    public void drawViewfinder() {
        mLaserTop = -1;
        invalidate();
    }
}
