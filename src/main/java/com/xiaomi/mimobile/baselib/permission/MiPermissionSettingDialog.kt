/*
 * Shows a bottom-anchored dialog that tells the user a named permission is missing and offers one
 * button, which hands off to a listener before closing. The name arrives through the fragment
 * arguments built by newInstance. onCreate checks it, and initView formats it into the description
 * text. The listener is set separately by the caller and is dropped again in onDestroyView.
 */
package com.xiaomi.mimobile.baselib.permission

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.xiaomi.mimobile.baselib.R

class MiPermissionSettingDialog : DialogFragment() {

    /**
     * Held only in memory and not in the arguments, so a dialog the framework recreates has no
     * listener, and its button then only dismisses.
     */
    private var mListener: MiPermissionSettingListener? = null
    private var permissionName: String? = null

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme)
        // A dialog created without newInstance has no arguments and is closed at once.
        arguments ?: run {
            dismissAllowingStateLoss()
            return
        }
        val bundle = arguments
        bundle?.run {
            if (!containsKey(PERMISSION_NAME_KEY)) {
                dismissAllowingStateLoss()
                return
            }
            // The two-argument getString returns the default when the stored value is null, so a
            // null name becomes empty and is dismissed below.
            permissionName = getString(PERMISSION_NAME_KEY, "")
        }
        permissionName ?: run { permissionName = "" }
        permissionName?.run {
            // An empty name also closes the dialog, for example newInstance("") coming from
            // showPermissionSettingsDialog with a null name.
            if (length == 0) {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        // The attributes are changed in place, so the window spans the full width and is only as
        // tall as its content.
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.setOnKeyListener { _, keyCode, event ->  //监听返回键,直接不执行父类back,表示不可取消
            (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN)
        }
        // With the key listener above, this leaves the OK button as the user's only way to close
        // the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.baselib_mi_permission_setting_dialog_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener runs before the dismiss, so the caller can start the settings page while
        // the dialog is still attached.
        view.findViewById<View>(R.id.mi_permission_ok).setOnClickListener {
            mListener?.onGoToAppSettingPage()
            dismissAllowingStateLoss()
        }
        initView()
    }

    private fun initView() {
        view ?: return
        val permissionDescription =
            view!!.findViewById<TextView>(R.id.mi_permission_description)
        // The resource id is the manifest label, so the label must be a string resource. The
        // string takes the app label and the permission name as its format arguments.
        permissionDescription.text = Html.fromHtml(getString(R.string.mi_permission_failure_content,
            getString(requireContext().applicationInfo.labelRes), permissionName), Html.FROM_HTML_MODE_LEGACY)
    }

    fun setOnMiPermissionSettingListener(listener: MiPermissionSettingListener) {
        mListener = listener
    }

    interface MiPermissionSettingListener {
        fun onGoToAppSettingPage()
    }

    companion object {
        const val PERMISSION_NAME_KEY = "PERMISSION_NAME_KEY"

        @JvmStatic
        fun newInstance(permissionName: String): MiPermissionSettingDialog {
            val args = Bundle()
            val fragment = MiPermissionSettingDialog()
            // Stored in the arguments so that the name survives recreation of the fragment.
            args.putString(PERMISSION_NAME_KEY, permissionName)
            fragment.arguments = args
            return fragment
        }
    }
}
