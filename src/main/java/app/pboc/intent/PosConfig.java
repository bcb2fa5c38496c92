/*
 * Holds storage paths built once from the external storage directory when the class loads, a
 * mutable status message, and single-bit flag values.
 */
package app.pboc.intent;

import android.os.Environment;

public class PosConfig {
    public static final String STORAGE_ROOT = Environment.getExternalStorageDirectory().getPath() + "/";
    public static final String FONTS_DIR = STORAGE_ROOT + "fonts/";
    /**
     * Built from the storage directory directly rather than from STORAGE_ROOT, though both start
     * with the same prefix.
     */
    public static final String SIGN_DIR = Environment.getExternalStorageDirectory().getPath() + "/com.android.cuppos_aidl/sign/sign/";
    public static String statusMessage = "";
    public static int FLAG_NONE = 0;
    public static int FLAG_BIT_1 = 1;
    public static int FLAG_BIT_2 = 2;
    public static int FLAG_BIT_4 = 4;
    public static int FLAG_BIT_8 = 8;
    public static int FLAG_BIT_16 = 16;
    public static int FLAG_BIT_32 = 32;
    public static int FLAG_BIT_64 = 64;
}
