package app.bitmap.pool;

import Ea.k_2;

import android.graphics.Bitmap;

/**
 * Keeps track of bitmaps.
 */
public interface BitmapTracker {
    void   onAdd(@k_2 Bitmap bitmap, boolean fromPool);
    boolean contains(@k_2 Bitmap bitmap);
    void   onRemove(@k_2 Bitmap bitmap);
}
