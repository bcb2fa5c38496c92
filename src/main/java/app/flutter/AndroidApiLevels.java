/*
 * Integer constants that name Android API levels 21 through 36, for comparison against the running
 * SDK level.
 */
package app.flutter;

import androidx.annotation.VisibleForTesting;

public class AndroidApiLevels {
    public static class SdkVersion {
        public static final int LOLLIPOP = 21;
        public static final int LOLLIPOP_MR1 = 22;
        public static final int MARSHMALLOW = 23;
        public static final int NOUGAT = 24;
        public static final int NOUGAT_MR1 = 25;
        public static final int OREO = 26;
        public static final int OREO_MR1 = 27;
        public static final int PIE = 28;
        public static final int Q = 29;
        public static final int R = 30;
        public static final int S = 31;
        public static final int S_V2 = 32;
        public static final int TIRAMISU = 33;
        public static final int UPSIDE_DOWN_CAKE = 34;
        public static final int VANILLA_ICE_CREAM = 35;
        public static final int BAKLAVA = 36;

        /**
         * Holds the same value as NOUGAT, 24, under a second name, so a comparison against either
         * one behaves the same.
         */
        @VisibleForTesting
        public static final int NOUGAT_ALIAS = 24;
    }
}
