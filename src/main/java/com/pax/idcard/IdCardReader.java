/*
 * Wraps a native library that exchanges command bytes with a contactless card and answers device
 * checks, all through one lazily created shared instance. The library is loaded once when the
 * class initialises, and a load failure is only logged. After that, getDetectMode and isPaxDevice
 * catch UnsatisfiedLinkError and fall back to fixed answers. sendPiccCmd records each call's
 * result code in the status field, which getStatus returns.
 */
package com.pax.idcard;

import android.os.Build;
import android.util.Log;

public class IdCardReader {
    public static final String TAG = "IdCardReader";
    public static IdCardReader instance;

    static {
        try {
            System.loadLibrary("paxidcardjni");
        } catch (Throwable e) {
            Log.e(TAG, "not paxidcardjni");
        }
    }

    /**
     * Result code of the last sendPiccCmd call; it starts at 1 and is set back to 1 for a null or
     * empty command.
     */
    public int status = 1;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized IdCardReader getInstance() {
        if (instance == null) {
            instance = new IdCardReader();
        }
        return instance;
    }

    // Returns the card's response, or null on failure; the result code is kept in status.
    public byte[] sendPiccCmd(byte[] apdu) {

        if (apdu == null || apdu.length <= 0) {
            status = 1;
            return null;
        }
        // realLen passes the 272-byte capacity to native code and receives the real length back.
        // For example, if realLen[0] comes back as 2, a 2-byte copy is returned.
        byte[] response = new byte[272];
        int[] realLen = new int[]{272};
        int ret = nativePiccCmd(apdu.length, apdu, realLen, response);
        status = ret;
        if (ret == 0) {
            byte[] result = new byte[realLen[0]];
            System.arraycopy(response, 0, result, 0, realLen[0]);
            return result;
        } else {
            return null;
        }
    }

    private native byte nativeGetDetectMode();

    public byte getDetectMode() {
        try {
            return nativeGetDetectMode();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        // Reached only when the native method is not linked.
        return 1;
    }

    private native int nativePiccCmd(int apdu_len, byte[] apdu, int[] response_len, byte[] response);

    private native int nativeIsPaxDevice();

    public int getStatus() {
        return status;
    }

    public boolean isPaxDevice() {
        // A920 models return true without calling native code; otherwise only a native result of 1
        // gives true.
        if (Build.MODEL.toString().equalsIgnoreCase("A920"))
            return true;

        try {
            int ret = nativeIsPaxDevice();
            if (ret == 1) {
                return true;
            }
        } catch (UnsatisfiedLinkError ignored) {
        }
        return false;
    }
}
