/*
 * Turns a string or byte array into a lowercase hex digest with the named MessageDigest algorithm.
 * String input is encoded as UTF-8 first and then goes through the byte-array overload. Empty
 * input, encoding failure or an unknown algorithm yields null rather than an exception.
 */
package com.xiaomi.jr.common.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class HashUtils {
    private static String makeHash(String input, String algorithm) {
        // Both null and "" return null here, so an empty string is never hashed.
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        byte[] bytes = null;
        try {
            bytes = input.getBytes("UTF-8");
        } catch (Exception e) {
        }

        if (bytes == null) {
            return null;
        }

        return makeHash(bytes, algorithm);
    }

    public static String makeMd5(String input) {
        return makeHash(input, "MD5");
    }

    public static String makeSha(String input) {
        return makeHash(input, "SHA");
    }

    public static String makeSha1(byte[] input) {
        return makeHash(input, "SHA1");
    }

    public static String makeSha1(String input) {
        return makeHash(input, "SHA1");
    }

    /**
     * Any exception from getInstance or digest leaves result null, which the caller sees as a null
     * return.
     */
    private static String makeHash(byte[] input, String algorithm) {
        if (input == null) {
            return null;
        }
        MessageDigest messageDigest = null;

        byte[] result = null;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
            result = messageDigest.digest(input);
        } catch (Exception e) {
        }

        if (result == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(result.length * 2);
        for (byte b : result) {
            // Masking turns a signed byte into 0 to 255. For example, byte -1 becomes 255 and
            // prints as "ff".
            int i = b & 0xFF;
            // Values under 16 get a leading zero, so 0x0A prints as "0a". Each byte always gives
            // two characters, and an MD5 digest gives 32.
            if (i < 0x10) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(i));
        }

        return builder.toString();
    }
}
