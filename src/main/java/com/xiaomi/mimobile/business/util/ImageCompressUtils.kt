package com.xiaomi.mimobile.business.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a picture the user picked before a page uploads it.
 */
object ImageCompressUtils {
    private const val MAX_SIDE = 1920
    private const val QUALITY = 80

    /**
     * Decodes the picture at uri at a power-of-two sample that brings its longer side to at most
     * MAX_SIDE, writes it as JPEG into the cache folder and returns that file's Uri; null when the
     * picture can't be read.
     */
    @JvmStatic
    fun compressBmpFromBmp(context: Context, uri: Uri): Uri? {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        (resolver.openInputStream(uri) ?: return null).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } ?: return null
        val file = File(context.cacheDir, "compress_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        return Uri.fromFile(file)
    }
}
