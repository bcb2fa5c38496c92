package com.xiaomi.mimobile.mihttp.net.time

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

enum class IntervalStatus { STATE_ACTIVE, STATE_IDLE, STATE_PAUSE }

/**
 * A counter on the main thread: after initialDelay it ticks every period, counting from start
 * towards end (down when start > end); subscribers get each count, finishers the last one.
 * end = -1 counts without end.
 */
class Interval(
    var end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    private val start: Long = 0,
    private val initialDelay: Long = 0
) {
    private val subscribeList = mutableListOf<Interval.(Long) -> Unit>()
    private val finishList = mutableListOf<Interval.(Long) -> Unit>()
    private val handler = Handler(Looper.getMainLooper())
    var count = start
        private set
    var state = IntervalStatus.STATE_IDLE
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (state != IntervalStatus.STATE_ACTIVE) return
            subscribeList.forEach { it(count) }
            if (end != -1L && count == end) {
                state = IntervalStatus.STATE_IDLE
                finishList.forEach { it(count) }
                return
            }
            if (end != -1L && start > end) count-- else count++
            handler.postDelayed(this, unit.toMillis(period))
        }
    }

    fun subscribe(block: Interval.(Long) -> Unit): Interval {
        subscribeList.add(block)
        return this
    }

    fun finish(block: Interval.(Long) -> Unit): Interval {
        finishList.add(block)
        return this
    }

    fun start(): Interval {
        if (state == IntervalStatus.STATE_ACTIVE) return this
        count = start
        state = IntervalStatus.STATE_ACTIVE
        handler.postDelayed(tick, unit.toMillis(initialDelay))
        return this
    }

    fun cancel() {
        state = IntervalStatus.STATE_IDLE
        handler.removeCallbacks(tick)
    }

    /** Stops and drops the callbacks. */
    fun close() {
        cancel()
        subscribeList.clear()
        finishList.clear()
    }
}
