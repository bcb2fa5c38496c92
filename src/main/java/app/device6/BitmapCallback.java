package app.device6;

import android.graphics.Bitmap;

/**
 * 为一個Bitmap被加工完成後提供反饋
 *
 */
public interface BitmapCallback {
    /**
     * 為編碼提供處理好的bitmap
     */
    void onBitmap(Bitmap bitmap);
}
