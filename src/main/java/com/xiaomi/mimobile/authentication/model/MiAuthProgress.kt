package com.xiaomi.mimobile.authentication.model

data class MiAuthProgress(
    val currentByteCount: Long,
    val totalByteCount: Long,
    val intervalByteCount: Long,
    val intervalTime: Long,
    val startElapsedRealtime: Long,
    val finish: Boolean
)
