/*
 * Ends the environment check on the main thread with result code 1020 and the error message, then
 * finishes the activity.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.mihttp.net.utils.withMain

suspend fun EnvironmentCheckActivity.reportSubmitError(e: Throwable) {
    withMain {
        callbackActivityResult(this@reportSubmitError, 1020, "实名环境检查异常:${e.message}")
        finish()
    }

}
