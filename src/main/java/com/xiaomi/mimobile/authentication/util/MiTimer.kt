/*
 * Drives an Interval and forwards its events to a MiTimerCallBack. start and startBySeconds each
 * cancel the current interval first, then build a new one and store it in the single interval
 * field. The two methods differ only in the unit values they pass: 100 with MILLISECONDS, or 1
 * with SECONDS. Each emitted value goes to handleTimerCallback and the end goes to
 * handleTimerFinish, both with the constructor's arg and this timer, and each is logged. cancel,
 * destory and isRun act only on the interval started most recently.
 */
package com.xiaomi.mimobile.authentication.util

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.mihttp.net.time.Interval
import com.xiaomi.mimobile.mihttp.net.time.IntervalStatus
import java.util.concurrent.TimeUnit

class MiTimer(private val mCallBack: MiTimerCallBack?, private val mArg: Any? = null) {

    interface MiTimerCallBack {
        fun handleTimerCallback(lastTime: Long, arg: Any?, timer: MiTimer?)
        fun handleTimerFinish(arg: Any?, timer: MiTimer?)
    }

    private var interval: Interval? = null

    /**
     * 暂停
     */
    fun cancel() {
        interval?.cancel()
    }

    /**
     * 重新开始
     */
    fun start(totalLength: Long, splitLength: Long = 0) {
        // Without this, the previous Interval would lose its only reference here once the field is
        // overwritten, and this timer could no longer cancel it.
        cancel()
        Interval(totalLength, 100, TimeUnit.MILLISECONDS, 0, splitLength)
            .also { interval = it }
            .subscribe { lastTime ->
                mCallBack?.handleTimerCallback(lastTime, mArg, this@MiTimer)
                MiLogan.v("handleTimerCallback:$lastTime")
            }?.finish {
                mCallBack?.handleTimerFinish(mArg, this@MiTimer)
                MiLogan.v("handleTimerFinish")
            }?.start()
    }

    /**
     * 按秒做计时器
     */
    fun startBySeconds(totalLength: Long, splitLength: Long = 0) {
        cancel()
        Interval(totalLength, 1, TimeUnit.SECONDS, 0, splitLength)
            .also { interval = it }
            .subscribe { lastTime ->
                mCallBack?.handleTimerCallback(lastTime, mArg, this@MiTimer)
                MiLogan.v("handleTimerCallback:$lastTime")
            }?.finish {
                mCallBack?.handleTimerFinish(mArg, this@MiTimer)
                MiLogan.v("handleTimerFinish")
            }?.start()
    }

    /**
     * 释放
     */
    fun destory() {
        interval?.close()
    }

    fun isRun(): Boolean {
        // Returns false before any start, because a null interval never equals STATE_ACTIVE.
        return interval?.state == IntervalStatus.STATE_ACTIVE
    }

    companion object {
        const val TAG = "MiTimer"
    }
}
