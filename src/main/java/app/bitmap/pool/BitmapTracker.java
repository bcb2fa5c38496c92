package app.bitmap.pool;

import androidx.annotation.NonNull;

import android.graphics.Bitmap;

/**
 * Keeps track of bitmaps.
 */
public interface BitmapTracker {
    void   onAdd(@NonNull Bitmap bitmap, boolean fromPool);
    boolean contains(@NonNull Bitmap bitmap);
    void   onRemove(@NonNull Bitmap bitmap);
}
