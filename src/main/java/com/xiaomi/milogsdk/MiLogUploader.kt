/*
 * Holds the application and extra log paths set by init, behind a lock whose condition wakes any
 * receiver thread waiting for init to finish; pkgName stays null until then.
 */
package com.xiaomi.milogsdk

import android.app.Application
import android.util.Log
import com.xiaomi.milogsdk.holder.AnalyticsTracker
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object MiLogUploader {

    private const val TAG = "MiLogUploader"

    var context: Application? = null
        private set

    var additionalLogPaths: List<String>? = null

    val initLock = ReentrantLock()

    val initLockCondition: Condition = initLock.newCondition()

    val pkgName: String?
        get() {
            return context?.packageName
        }

    /**
     * Fields are set and waiters signalled inside the lock, so a woken waiter sees context already
     * set; the analytics event is sent only after the lock is released.
     */
    fun init(application: Application, logPathList: List<String>) {
        initLock.withLock {
            context = application
            additionalLogPaths = logPathList
            Log.d(TAG, "MiLogUploader init.")
            // the persist logger writes under the app's debug-log folder from now on
            com.xiaomi.milogsdk.log.initForLocalLog(application, null)
            initLockCondition.signalAll()
        }
        AnalyticsTracker.oneTrack.track("init", null)
    }
}
