package com.xiaomi.mimobile.business.util;

import android.content.Context;

import java.io.File;

/**
 * Removes what the app keeps on the device: caches, databases, preferences and files.
 */
public class DataCleanManager {

    public static void cleanApplicationData(Context context) {
        File dataDir = context.getFilesDir().getParentFile();
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
        deleteChildren(context.getFilesDir());
        if (dataDir != null) {
            deleteChildren(new File(dataDir, "databases"));
            deleteChildren(new File(dataDir, "shared_prefs"));
        }
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
