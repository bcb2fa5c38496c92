package com.xiaomi.mimobile.business.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Decodes the payload after the comma of [WebViewBaseActivity.base64Image] into a bitmap.
 */
internal fun WebViewBaseActivity.decodeBase64Image(): Bitmap? {
    val base64 = base64Image
    // Keeps the text after the first comma, e.g. "data:image/png;base64,AAAA" yields "AAAA".
    val pureBase64Encoded = base64?.split(",")?.toTypedArray()?.get(1)
    val decodedBytes = Base64.decode(pureBase64Encoded, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
}
