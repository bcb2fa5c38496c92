package app.protocol;

/**
 * Printer models as passed in the density argument of the raster encoders. The padded models
 * take a 384-dot line whose bytes are centred in a 48-byte frame.
 */
public final class PrinterModel {
    public static final int MODEL_DEFAULT = 0;
    public static final int MODEL_PADDED = 1;
    public static final int MODEL_PADDED_ALT = 2;
}
