/*
 * Copies a file or a stream into a destination file, and removes single files or whole directory
 * trees. Copy failures come back as a false return rather than an exception. copyFile opens the
 * source, copyToFile(InputStream, File) replaces and opens the destination, and the stream
 * overload does the byte copy, then flushes, syncs and closes the output.
 */
package com.xiaomi.mimobile.authentication.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String TAG = "XM-FileUtils";

    public static boolean copyFile(File src, File dest) {
        try {
            InputStream in = new FileInputStream(src);
            try {
                // The inner copy closes the output stream, so this finally closes only the input.
                return copyToFile(in, dest);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyToFile(InputStream inputStream, File destFile) {
        try {
            if (destFile.exists()) {
                // Deletes any existing destination before a fresh one is written.
                destFile.delete();
            }
            return copyToFile(inputStream, new FileOutputStream(destFile));
        } catch (IOException e) {
            return false;
        }
    }

    public static void deleteFileOrFolder(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File sunFile : files) {
                        // Children are removed first because File.delete fails on a non-empty
                        // directory.
                        deleteFileOrFolder(sunFile);
                    }
                }
                file.delete();
            }
        }
    }

    public static boolean copyToFile(InputStream inputStream, OutputStream out) {
        try {
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((len = inputStream.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            return false;
        } finally {
            try {
                out.flush();
                try {
                    // For file outputs, forces the written bytes to the device. A sync failure is
                    // ignored, and closing still proceeds.
                    if (out instanceof FileOutputStream) {
                        ((FileOutputStream) out).getFD().sync();
                    }
                } catch (IOException e) {
                }
                out.close();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }
}
