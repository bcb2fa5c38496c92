package app.bitmap.pool;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Bitmap;

import app.annotations2.V_2;

/**
 * A pool of bitmaps with string keys for dimensions, configs and bitmaps.
 */
public interface KeyPool {
    /**
     * Shared instance. The factory holds no state.
     */
    @NonNull Factory FACTORY = Factory.INSTANCE;
    /**
     * Put the given bitmap into the key pool.
     *
     * @param bitmap a bitmap
     */
    void put(@NonNull Bitmap bitmap);

    /**
     * Get a bitmap with the given size, or null.
     *
     * @param width the desired width of the bitmap
     * @param height the desired height of the bitmap
     * @param config the desired configuration of the bitmap
     */
    @Nullable
    Bitmap get(@V_2 int width, @V_2 int height, @NonNull Bitmap.Config config);

    /**
     * Returns the last object currently in the pool or null if there isn't one.
     */
    @Nullable
    Bitmap removeLast();

    /**
     * Returns a key for the given dimensions and configuration.
     *
     * @param width The desired width.
     * @param height The desired height.
     * @param config The desired config.
     */
    @NonNull
    String createKey(@V_2 int width, @V_2 int height, @NonNull Bitmap.Config config);

    /** Returns a key for the given {@link Bitmap}. */
    @NonNull
    String getKey(@NonNull Bitmap bitmap);

    /** Creates and provides instances of {@link KeyPool}. */
    final class Factory {
        public static final Factory INSTANCE = new Factory();

        /**
         * Every call builds a new PosSecurityManager, and the factory keeps no reference to it.
         */
        @NonNull
        public final KeyPool create(){
            return new PosSecurityManager();
        }
    }
}
