package app.bitmap.pool;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Bitmap;

import app.annotations2.V_2;

import r9.i_2;
import r9.n_2;

/**
 * Manages a pool of reusable bitmaps.
 */
public interface BitmapPool {
    /**
     * Shared instance. The static create below only delegates to it, so both entry points apply
     * the same size rule.
     */
    @NonNull
    Factory FACTORY = Factory.INSTANCE;

    @n_2
    @NonNull
    @i_2(name="create")
    static BitmapPool create(int sizeLimitMb){
        return FACTORY.create(sizeLimitMb);
    }

    /**
     * Creates {@link BitmapPool} instances.
     */
    final class Factory{
        /**
         * Factory holds no state, so this single instance serves every caller.
         */
        public static final Factory INSTANCE = new Factory();

        /**
         * A size of 0 gives a {@link SerialListener}, any other size a {@link SizedBitmapPool}.
         */
        @n_2
        @NonNull
        @i_2(name="create")
        public final BitmapPool create(int sizeLimitMb){
            // Only exactly 0 selects SerialListener. Negative and positive sizes both reach
            // SizedBitmapPool without a range check.
            if (sizeLimitMb == 0) {
                return new SerialListener();
            }
            // the mask 14 leaves the three null arguments at their defaults
            return new SizedBitmapPool(sizeLimitMb, null, null, null, 14, null);
        }
    }

    /**
     * The parameter is named in bytes, unlike the megabyte argument of create, so a create-style
     * value needs converting first.
     */
    void setSizeLimit(int sizeBytes);

    /**
     * Adds the given Bitmap to the pool.
     *
     * @param bitmap The {@link Bitmap} to add.
     */
    void put(@NonNull Bitmap bitmap);

    /** Removes all Bitmaps from the pool. */
    void clear();

    /**
     * Returns a {@link Bitmap} of the given dimensions and config.
     *
     * @param width The width of the desired {@link Bitmap}.
     * @param height The height of the desired {@link Bitmap}.
     * @param config The desired {@link Bitmap.Config}.
     */
     @NonNull
     Bitmap get(@V_2 int width, @V_2 int height, @NonNull Bitmap.Config config);

    /**
     * Dirty variant of {@link #get(int, int, android.graphics.Bitmap.Config)}.
     *
     * @param width The width of the desired {@link Bitmap}.
     * @param height The height of the desired {@link Bitmap}.
     * @param config The desired {@link Bitmap.Config}.
     * @see #get(int, int, android.graphics.Bitmap.Config)
     */
    @NonNull
    Bitmap getDirty(@V_2 int width, @V_2 int height, @NonNull Bitmap.Config config);

    /**
     * A nullable version of {@link #get(int, int, android.graphics.Bitmap.Config)}.
     *
     * @see #get(int, int, android.graphics.Bitmap.Config)
     */
    @Nullable
    Bitmap tryGet(
            @V_2 int width, @V_2 int height, @NonNull Bitmap.Config config);

    /**
     * A nullable version of {@link #getDirty(int, int, android.graphics.Bitmap.Config)}.
     *
     * @see #getDirty(int, int, android.graphics.Bitmap.Config)
     */
    @Nullable
    Bitmap tryGetDirty(
            @V_2 int width, @V_2 int height, @NonNull Bitmap.Config config);
}
