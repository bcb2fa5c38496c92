/*
 * Common base for the permission dialogs: it applies a gray layer to the content view and forwards
 * fragment lifecycle and visibility events to the analytics helper. Each override calls super
 * first and then reports the event, so a subclass must keep calling super.onViewCreated to get
 * both the gray layer and the view-created tracking.
 */
package com.xiaomi.mimobile.business.permission

import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.xiaomi.mimobile.business.util.GrayManager

/**
 * 增加灰度处理
 */
abstract class MiPermissionDialogBase : DialogFragment() {

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getView() here is the view just returned from onCreateView, so the gray layer covers the
        // whole dialog content.
        GrayManager.getInstance().switchToGrayLayer(getView())
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
