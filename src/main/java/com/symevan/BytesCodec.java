package com.symevan;

/**
 * Phone models with known fixed audio settings.
 */
public final class BytesCodec {
    public static final String[] SUPPORTED_MODELS = {"GT-I9505", "G530H", "G360H", "G316HU", "GT-I9508", "GT-I9158", "SM-G7102", "SM-G313H"};

    public static boolean isSupportedModel(String model) {
        String m = model == null ? "" : model.toUpperCase();
        for (String known : SUPPORTED_MODELS) {
            if (m.indexOf(known) >= 0) {
                return true;
            }
        }
        return false;
    }
}
