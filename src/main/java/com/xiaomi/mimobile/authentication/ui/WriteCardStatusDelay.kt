/*
 * Logs the current status, waits five seconds, then shows the status view using mStatus as read
 * after the wait.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.log.MiLogan

import kotlinx.coroutines.delay

internal suspend fun WriteCardActivity.showStatusAfterDelay() {
    MiLogan.v("XM-WriteCardNewActivity: sim state ready showStatusView(${WriteCardActivity.mStatus})")
    delay(5000)
    showStatusView(WriteCardActivity.mStatus)
}
