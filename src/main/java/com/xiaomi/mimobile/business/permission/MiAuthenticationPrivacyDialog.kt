/*
 * Shows a privacy authorization dialog and reports the user's choice through one callback. The
 * host creates it with newInstance, registers a listener with setAuthenticationPrivacyListener and
 * then shows it; each of the two buttons closes the dialog and then passes true or false to that
 * listener.
 */
package com.xiaomi.mimobile.business.permission

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.util.DeviceUtil

/**
 * 弹出同意授权窗口
 */
class MiAuthenticationPrivacyDialog : MiPermissionDialogBase() {

    /**
     * Held only in memory, so a dialog the system recreates has no listener until one is set
     * again.
     */
    private var mListener: ((agree: Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, AppResourceIds.style.CommonDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.run {
            window?.attributes?.apply {
                // The width is the screen width less 40dp, which leaves a margin across the two
                // sides together.
                width = DeviceUtil.getScreenWidth(activity) - DeviceUtil.dp2px(activity, 40)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setCanceledOnTouchOutside(false)
            // Neither back nor an outside tap closes it, so the two buttons are the only way out.
            setCancelable(false)
        }
        return inflater.inflate(AppResourceIds.layout.mi_privacy_authentication, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view so the callback is not held past the view's lifetime.
        mListener = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // LinkMovementMethod lets links inside the privacy text respond to taps.
        view.findViewById<TextView>(AppResourceIds.id.text_privacy_authentication).movementMethod = LinkMovementMethod.getInstance()
        view.findViewById<View>(AppResourceIds.id.privacy_authentication_agree).setOnClickListener {
            // The dismiss call comes before the callback, so the listener runs while the dialog is
            // already closing.
            dismissAllowingStateLoss()
            mListener?.invoke(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        view.findViewById<View>(AppResourceIds.id.privacy_authentication_disagree).setOnClickListener {
            dismissAllowingStateLoss()
            mListener?.invoke(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setAuthenticationPrivacyListener(listener: ((agree: Boolean) -> Unit)) {
        mListener = listener
    }

    companion object {
        fun newInstance(): MiAuthenticationPrivacyDialog {
            return MiAuthenticationPrivacyDialog()
        }
    }
}
