/*
 * Keeps bitmaps in two separate static maps keyed by photo id, one for full photos and one for
 * previews, so the same id can name one entry in each. The add and get methods work on one map
 * each, while clear recycles and empties both.
 */
package com.xiaomi.jr.common.app;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PhotoManager {
    private static Map<String, Bitmap> mPreviewPhotoMap = new HashMap<>();

    private static Map<String, Bitmap> mPhotoMap = new HashMap<>();

    public static void addPhoto(String photoId, Bitmap photo) {
        // Empty ids, null bitmaps and recycled bitmaps are ignored; adding an id again replaces
        // the old bitmap without recycling it.
        if (!TextUtils.isEmpty(photoId) && photo != null && !photo.isRecycled()) {
            mPhotoMap.put(photoId, photo);
        }
    }

    public static void addPreviewPhoto(String photoId, Bitmap photo) {
        if (!TextUtils.isEmpty(photoId) && photo != null && !photo.isRecycled()) {
            mPreviewPhotoMap.put(photoId, photo);
        }
    }

    public static void clear() {
        clearMap(mPreviewPhotoMap);
        clearMap(mPhotoMap);
    }

    /**
     * Recycles each bitmap still in the map before emptying it, so any bitmap handed out earlier
     * becomes unusable.
     */
    private static void clearMap(Map<String, Bitmap> m) {
        for (Bitmap bitmap : m.values()) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        m.clear();
    }

    /**
     * Returns null for an empty id or an id with no entry.
     */
    public static Bitmap getPhoto(String photoId) {
        if (!TextUtils.isEmpty(photoId)) {
            return mPhotoMap.get(photoId);
        }
        return null;
    }

    public static Bitmap getPreviewPhoto(String photoId) {
        if (!TextUtils.isEmpty(photoId)) {
            return mPreviewPhotoMap.get(photoId);
        }
        return null;
    }
}
