package com.xiaomi.mimobile.mihttp.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.xiaomi.mimobile.mihttp.net.utils.runMain
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope with a catch block (for any failure of its work) and a finally block (run when
 * the work ends, with the failure or null), both called on the main thread. Bound to a lifecycle,
 * it cancels itself at lifeEvent.
 */
open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope {

    init {
        if (lifecycleOwner != null) runMain {
            lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == lifeEvent) cancel()
            })
        }
    }

    protected var catch: (AndroidScope.(Throwable) -> Unit)? = null
    protected var finally: (AndroidScope.(Throwable?) -> Unit)? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, e -> handleError(e) }

    override val coroutineContext: CoroutineContext = dispatcher + exceptionHandler + SupervisorJob()

    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(context = kotlin.coroutines.EmptyCoroutineContext, block = block)
            .invokeOnCompletion { finally(it) }
        return this
    }

    protected open fun handleError(e: Throwable) {
        runMain { catch?.invoke(this, e) ?: e.printStackTrace() }
    }

    protected open fun finally(e: Throwable?) {
        runMain { finally?.invoke(this, e) }
    }

    open fun catch(block: AndroidScope.(e: Throwable) -> Unit): AndroidScope {
        catch = block
        return this
    }

    open fun finally(block: AndroidScope.(e: Throwable?) -> Unit): AndroidScope {
        finally = block
        return this
    }

    /** Cancels the work; the scope is not used again. */
    open fun close() = cancel()

    open fun cancel(cause: CancellationException? = null) {
        coroutineContext[Job]?.cancel(cause)
    }
}
