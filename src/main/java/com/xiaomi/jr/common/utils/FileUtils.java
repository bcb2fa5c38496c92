package com.xiaomi.jr.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /** path of a file under the app's private files folder, e.g. "app_log/app_log" */
    public static String getDataFilePath(Context context, String relativePath) {
        return new File(context.getFilesDir(), relativePath).getAbsolutePath();
    }

    /** the whole file, or null when it can't be read */
    public static byte[] readFileAsBytes(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return readStreamAsBytes(in);
        } catch (IOException e) {
            MifiLog.w("readFileAsBytes failed: " + path, e);
            return null;
        }
    }

    public static byte[] readStreamAsBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
