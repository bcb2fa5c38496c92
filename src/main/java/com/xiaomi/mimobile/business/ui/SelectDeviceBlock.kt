package com.xiaomi.mimobile.business.ui

import kotlinx.coroutines.CoroutineScope

/**
 * The connect job started when a reader is selected: connects it off the main thread.
 */
class SelectDeviceBlock(private val activity: CardReaderActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.connectSelectedDevice()
    }
}
