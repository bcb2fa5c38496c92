/*
 * Loads the core device manager library the first time the class is used, before a subclass such
 * as ICCardNative loads its own, and provides hex dumps and path-prefixed loading.
 */
package com.dralero.dev_manager;

public class NativeSupport {

    public static final String LIB_PATH = "/data/ct/lib/";

    static {
        System.load("/data/ct/lib/libdm_dev_manager.so");
    }

    public static String toHexString(byte[] data, int count) {
        String result = new String();
        for (int i = 0; i < count; i++) {
            result += String.format("%02X ", data[i]);
            if ((i + 1) % 8 == 0) {
                result += '\n';
            }
        }

        return result;
    }

    public static void loadLibrary(String libPath) {
        libPath = LIB_PATH + libPath;
        System.load(libPath);
    }
}
