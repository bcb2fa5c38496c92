package app.bitmap.pool;

import Ea.k_2;
import Ea.l_2;

import android.graphics.Bitmap;

import app.annotations2.V_2;

/**
 * A pool of bitmaps with string keys for dimensions, configs and bitmaps.
 */
public interface KeyPool {
    /**
     * Shared instance. The factory holds no state.
     */
    @k_2 Factory FACTORY = Factory.INSTANCE;
    /**
     * Put the given bitmap into the key pool.
     *
     * @param bitmap a bitmap
     */
    void put(@k_2 Bitmap bitmap);

    /**
     * Get a bitmap with the given size, or null.
     *
     * @param width the desired width of the bitmap
     * @param height the desired height of the bitmap
     * @param config the desired configuration of the bitmap
     */
    @l_2
    Bitmap get(@V_2 int width, @V_2 int height, @k_2 Bitmap.Config config);

    /**
     * Returns the last object currently in the pool or null if there isn't one.
     */
    @l_2
    Bitmap removeLast();

    /**
     * Returns a key for the given dimensions and configuration.
     *
     * @param width The desired width.
     * @param height The desired height.
     * @param config The desired config.
     */
    @k_2
    String createKey(@V_2 int width, @V_2 int height, @k_2 Bitmap.Config config);

    /** Returns a key for the given {@link Bitmap}. */
    @k_2
    String getKey(@k_2 Bitmap bitmap);

    /** Creates and provides instances of {@link KeyPool}. */
    final class Factory {
        public static final Factory INSTANCE = new Factory();

        /**
         * Every call builds a new PosSecurityManager, and the factory keeps no reference to it.
         */
        @k_2
        public final KeyPool create(){
            return new PosSecurityManager();
        }
    }
}
