package com.xiaomi.mimobile.mihttp.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.xiaomi.mimobile.mihttp.net.log.LogRecorder
import com.xiaomi.mimobile.mihttp.net.utils.runMain
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** A scope for network work: a failure without a catch block is recorded rather than thrown. */
open class NetCoroutineScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : AndroidScope(lifecycleOwner, lifeEvent, dispatcher) {

    override fun handleError(e: Throwable) {
        runMain { catch?.invoke(this, e) ?: LogRecorder.record("Net", "request failed: $e") }
    }
}
