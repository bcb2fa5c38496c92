package com.xiaomi.mimobile.business.writecard

/**
 * Receives each activation result that the authentication module reports.
 */
interface AuthenticationTracker {
    fun trackActivateResult(code: Int, message: String, isInternalError: Boolean)
}
