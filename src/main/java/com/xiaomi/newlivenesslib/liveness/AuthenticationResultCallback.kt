package com.xiaomi.newlivenesslib.liveness

fun interface AuthenticationResultCallback {
    fun onResult(livenessResponse: LivenessResponse)
}
