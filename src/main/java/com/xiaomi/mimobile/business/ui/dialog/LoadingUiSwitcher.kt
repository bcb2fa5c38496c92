/*
 * Shows and hides a light loading view on a BaseActivity through its uiViewSwitcher, holding the
 * activity only weakly. show switches to the loading view, sets the hint text and starts a
 * coroutine timer. If the loading layout is still present when that timer fires, the timer calls
 * dismiss. dismiss cancels the timer and switches back to the main view on the UI thread. A
 * DestroyObserver registered at construction cancels the timer on destroy. On stop it finishes or
 * dismisses according to the flags saved by the most recent show call.
 */
package com.xiaomi.mimobile.business.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.ui.BaseActivity
import com.xiaomi.mimobile.business.ui.loading.UIViewSwitcher
import com.xiaomi.mimobile.business.util.CustomLifecycleObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingUiSwitcher(mActivity: Activity, private val mResInt: Int = R.string.mm_loading) {
    var job: Job? = null
    private val TAG = "LoadingUiSwitcher " + mActivity.localClassName
    val activityRef = WeakReference(mActivity)
    /**
     * Both flags stay null until the first show call, and each later show call overwrites them;
     * onStop reads them.
     */
    var mOnStopDestroy: Boolean? = null
    var mOnStopDismiss: Boolean? = null
    /**
     * The timeout is in milliseconds, for example 5000 ms normally and 10000 ms when alwaysShow is
     * not false.
     */
    var timeOut = 5000L

    init {
        val baseAct = mActivity
        if (baseAct is BaseActivity) {
            try {
                // The observer holds this switcher weakly, so the activity's lifecycle does not
                // keep the switcher reachable.
                baseAct.lifecycle.addObserver(DestroyObserver(WeakReference(this)))
            } catch (e: Exception) {
                MiLogan.d(TAG, "init 异常 $e")
            }
        }
    }

    @JvmOverloads
    fun dismiss(asyncJob: Boolean? = true) {
        val activity = activityRef.get()
        if (activity != null && activity is BaseActivity) {
            // Cancelling here stops a pending timeout from firing after an explicit dismiss.
            job?.cancel()
            try {
                activity.runOnUiThread {
                    try {
                        activity.uiViewSwitcher?.switchView(
                            if (asyncJob == true) UIViewSwitcher.ViewType.MAIN_VIEW_FINISH_ASYNC
                            else UIViewSwitcher.ViewType.MAIN_VIEW
                        )
                    } catch (e: Exception) {
                        MiLogan.d(TAG, "dismiss runUi 异常 $e")
                    }
                }
                MiLogan.d(
                    TAG,
                    "dismiss: asyncJob=$asyncJob timeOut=$timeOut onStopDestroy=$mOnStopDestroy onStopDismiss=$mOnStopDismiss"
                )
            } catch (e: Exception) {
                MiLogan.d(TAG, "dismiss 异常 $e")
            }
        }
    }

    @JvmOverloads
    fun show(
        mResInt: Int = this.mResInt,
        alwaysShow: Boolean? = false,
        asyncJob: Boolean? = true,
        onStopDestroy: Boolean? = false,
        onStopDismiss: Boolean? = false,
    ) {
        // The flags are stored before the activity check, so they are updated even when nothing is
        // shown.
        this.mOnStopDestroy = onStopDestroy
        this.mOnStopDismiss = onStopDismiss
        val activity = activityRef.get()
        if (activity != null && activity is BaseActivity) {
            MiLogan.d(
                TAG,
                "show: alwaysShow=$alwaysShow asyncJob=${asyncJob} onStopDestroy=$onStopDestroy onStopDismiss=$onStopDismiss"
            )
            try {
                // The view switch runs on the calling thread, while the hint text update is posted
                // to the UI thread.
                activity.uiViewSwitcher?.switchView(
                    if (asyncJob == true) UIViewSwitcher.ViewType.LOADING_VIEW_LIGHT_ASYNC
                    else UIViewSwitcher.ViewType.LOADING_VIEW_LIGHT
                )
                activity.runOnUiThread {
                    activity.findViewById<TextView>(R.id.v_hint_text)
                        ?.let { it.text = activity.getString(mResInt) }
                }
            } catch (e: Exception) {
                MiLogan.d(TAG, "show switchView&ui 异常 $e")
            }

            // Cancelling any earlier timer means only the latest show call's timeout stays
            // pending.
            job?.cancel()
            // Fallback: dismiss the loading view if it is still shown after the timeout
            job = MainScope().launch {
                // Only false gives the short delay, so true or null waits twice as long (5000 ms
                // becomes 10000 ms).
                delay(if (alwaysShow == false) timeOut else timeOut * 2)
                try {
                    // The fallback dismisses only if the loading layout is still in the activity's
                    // view tree.
                    if (activity.findViewById<View>(R.id.mm_loading_layout) != null) {
                        MiLogan.d(TAG, "show->dismiss: alwaysShow=$alwaysShow asyncJob=$asyncJob 加载超时兜底 ")
                        dismiss(asyncJob)
                    }
                } catch (e: Exception) {
                    // If the view lookup throws, the view is still dismissed so it is not left
                    // showing.
                    dismiss(asyncJob)
                    MiLogan.d(TAG, "show->dismiss: 加载超时兜底 异常 $e")
                }
            }
        }
    }

    class DestroyObserver(private val switcherRef: WeakReference<LoadingUiSwitcher>) :
        CustomLifecycleObserver() {
        override fun onDestroy(owner: LifecycleOwner) {
            switcherRef.get()?.apply {
                job?.cancel()
                val baseAct = activityRef.get()
                if (baseAct is BaseActivity) {
                    // Removing the observer from the lifecycle stops further callbacks after
                    // destroy.
                    baseAct.lifecycle?.removeObserver(this@DestroyObserver)
                }
            }
        }

        override fun onStop(owner: LifecycleOwner?) {
            super.onStop(owner)
            switcherRef.get()?.apply {
                if (mOnStopDestroy == true) {
                    MiLogan.d(TAG, "onStop: onStopDestroy=true finish")
                    activityRef.get()?.finish()
                }
                if (mOnStopDismiss == true) {
                    MiLogan.d(TAG, "onStop: onStopDismiss=true dismiss")
                    // The view switches first to MAIN_VIEW and then to MAIN_VIEW_FINISH_ASYNC, and
                    // each call cancels the timer.
                    dismiss(false)
                    dismiss(true)
                }
            }
        }
    }


}
