package com.xiaomi.mimobile.mihttp.net.component

import android.os.SystemClock
import com.xiaomi.mimobile.mihttp.net.interfaces.ProgressListener
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/** Wraps a body and tells the listeners as its bytes are written out. */
class ProgressRequestBody(private val body: RequestBody, private val listeners: List<ProgressListener>) : RequestBody() {
    override fun contentType() = body.contentType()
    override fun contentLength() = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val progress = Progress().apply { totalByteCount = contentLength() }
        var last = SystemClock.elapsedRealtime()
        var lastBytes = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                progress.currentByteCount += byteCount
                progress.finish = progress.currentByteCount == progress.totalByteCount
                val now = SystemClock.elapsedRealtime()
                listeners.forEach {
                    if (progress.finish || now - last >= it.interval) {
                        progress.intervalByteCount = progress.currentByteCount - lastBytes
                        progress.intervalTime = now - last
                        it.onProgress(progress)
                    }
                }
                if (progress.finish || listeners.any { now - last >= it.interval }) {
                    last = now; lastBytes = progress.currentByteCount
                }
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}
