package com.xiaomi.mimobile.business.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Shows screens in gray while the app's gray switch (flutter.switch_to_gray) is on.
 */
public class GrayManager {

    private static final GrayManager INSTANCE = new GrayManager();

    public static GrayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Draws view through a desaturating hardware layer when the switch is on; otherwise leaves it.
     */
    public void switchToGrayLayer(View view) {
        if (view == null || !FlutterSpUtils.Companion.getInstance().isSwitchToGray()) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
