/*
 * Shows a bottom-anchored dialog whose message, parsed as HTML, is formatted from a string
 * resource with the app's label and a permission name, and whose single OK button calls a listener
 * and then closes the dialog. newInstance stores the permission name in the arguments, and
 * onCreate dismisses the dialog at once if that name is missing or empty. onCreateView sizes the
 * window and blocks the back key and outside touches, so OK is the only way to close it.
 * onViewCreated wires the button and fills the text. The caller sets the listener, and
 * onDestroyView clears it.
 */
package com.xiaomi.mimobile.business.permission

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.xiaomi.mimobile.business.AppResourceIds

class MiPermissionSettingDialog : MiPermissionDialogBase() {
    /**
     * Holds a caller reference only while the view lives; if it is unset, OK just dismisses.
     */
    private var mListener: MiPermissionSettingListener? = null
    private var permissionName : String? = null

    private fun initView() {
        // Called from onViewCreated, so view is already set here.
        view?.run {
            findViewById<TextView>(AppResourceIds.id.mi_permission_description).text = Html.fromHtml(
                getString(
                    AppResourceIds.string.mi_permission_failure_content,
                    getString(requireContext().applicationInfo.labelRes),
                    permissionName
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, AppResourceIds.style.BottomDialogTheme)
        // Arguments are missing when the fragment was built without newInstance.
        if (null == arguments) {
            dismissAllowingStateLoss()
            return
        }

        arguments?.run {
            if (!this.containsKey(PERMISSION_NAME_KEY)) {
                dismissAllowingStateLoss()
                return
            }

            // The default "" also covers a key that maps to null.
            permissionName = this.getString(PERMISSION_NAME_KEY,"")
        }

        permissionName = permissionName?: ""
        // For example, newInstance("") stores "", which ends up here and closes the dialog.
        if(permissionName.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment creates the dialog before onCreateView, so its window can be adjusted
        // here.
        dialog?.apply {
            this.window?.apply {
                setGravity(Gravity.BOTTOM)
                attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            // Swallow the back key so the dialog stays open
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    return@setOnKeyListener true
                }
                false
            }
            // With back consumed and outside taps ignored, only the OK button closes the dialog.
            setCanceledOnTouchOutside(false)
        }

        return inflater.inflate(
            AppResourceIds.layout.mi_permission_setting_dialog_layout,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener runs before the dismiss, while the fragment is still attached.
        view.findViewById<View>(AppResourceIds.id.mi_permission_ok).setOnClickListener{
            mListener?.onGoToAppSettingPage()
            dismissAllowingStateLoss()
        }
        initView()
    }

    fun setOnMiPermissionSettingListener(listener: MiPermissionSettingListener) {
        this.mListener = listener
    }

    interface MiPermissionSettingListener {
        fun onGoToAppSettingPage()
    }

    companion object{
        @JvmStatic
        fun newInstance(permissionName : String):MiPermissionSettingDialog{
            return MiPermissionSettingDialog().apply {
                arguments = Bundle().apply {
                    putString(PERMISSION_NAME_KEY, permissionName)
                }
            }
        }

        const val PERMISSION_NAME_KEY = "PERMISSION_NAME_KEY"
    }
}
