package com.xiaomi.baselib.view

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.RootViewHolder

/**
 * The view the activity set as its content: the first child of android.R.id.content.
 */
fun Activity.findRootView(): View {
    val contentView: ViewGroup? = findViewById(android.R.id.content)
    return contentView?.getChildAt(0) ?: throw IllegalStateException("Activity has no content view")
}

/**
 * Binds the activity's content view on first read; the activity must have called setContentView.
 */
fun <A : ComponentActivity, V : RootViewHolder> A.viewBinding(viewBinder: (View) -> V): ViewBindingProperty<A, V> =
    ActivityViewBindingProperty { activity: A -> viewBinder(activity.findRootView()) }

/**
 * Binds the holder's item view once; a holder keeps its item view for life.
 */
fun <VH : RecyclerView.ViewHolder, V : RootViewHolder> VH.viewBindingViewHolder(viewBinder: (View) -> V): ViewBindingProperty<VH, V> =
    LazyViewBindingProperty { holder: VH -> viewBinder(holder.itemView) }

private const val SINGLE_CLICK_INTERVAL = 500L

/**
 * A click listener that ignores taps coming within [interval] ms of the last one it let through.
 */
fun <T : View> T.singleClick(interval: Long = SINGLE_CLICK_INTERVAL, onClick: (T) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime == 0L || now - lastClickTime >= interval) {
            lastClickTime = now
            @Suppress("UNCHECKED_CAST")
            onClick(it as T)
        }
    }
}
