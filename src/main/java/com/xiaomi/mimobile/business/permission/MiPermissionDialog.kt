/*
 * Bottom dialog that lists requested permissions and reports agree, cancel or automatic dismissal
 * to a MiPermissionListener. newInstance stores the permission list in the arguments. onCreate
 * reads the list back and builds a display list without the storage-read and coarse-location
 * entries. onViewCreated wires the buttons, fills the list and registers the dialog as an observer
 * of the host activity's lifecycle. When that activity stops, the dialog reports onAutoDismiss and
 * closes itself, and onDestroyView removes the observer and drops the listener.
 */
package com.xiaomi.mimobile.business.permission

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.permission.adapter.MiPermissionAdapter
import com.xiaomi.mimobile.business.permission.model.MiPermissionModel
import com.xiaomi.mimobile.business.permission.widget.ColorClickSpan
import com.xiaomi.mimobile.business.permission.widget.MiPermissionRecyclerView
import com.xiaomi.mimobile.business.util.CommonUtils

/**
 * 同意授权窗口
 */
class MiPermissionDialog : MiPermissionDialogBase(), DefaultLifecycleObserver {

    /**
     * Full list from the arguments; agree reports the ids from this list.
     */
    private var permissionList: ArrayList<MiPermissionModel> = arrayListOf()
    /**
     * Filtered subset shown in the RecyclerView, filled once in onCreate.
     */
    private var permissionShowList: ArrayList<MiPermissionModel> = arrayListOf()
    private var mListener: MiPermissionListener? = null
    private lateinit var mRecyclerView: MiPermissionRecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super<MiPermissionDialogBase>.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, AppResourceIds.style.BottomDialogTheme)

        // If there are no arguments, no list under PERMISSION_LIST_KEY, or an empty list, there is
        // nothing to show and the dialog closes at once.
        if (arguments == null) {
            dismissAllowingStateLoss()
            return
        }
        arguments?.run {
            if (containsKey(PERMISSION_LIST_KEY)) {
                permissionList = getParcelableArrayList(PERMISSION_LIST_KEY)!!
            } else {
                dismissAllowingStateLoss()
                return
            }
        }
        if (permissionList.isNotEmpty()) {
            removeRepeatPermissionFromList()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.apply {
            window?.run {
                setGravity(Gravity.BOTTOM)
                attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            // On ACTION_DOWN the back key counts as cancel and the event is consumed; ACTION_UP
            // and all other keys fall through to default handling.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    mListener?.onPermissionCancel()
                    dismissAllowingStateLoss()
                    true
                } else false
            }
            setCanceledOnTouchOutside(false)
        }
        return inflater.inflate(AppResourceIds.layout.mi_permission_dialog_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the addObserver in onViewCreated, so later stops of the activity no longer
        // reach this dialog.
        activity?.lifecycle?.removeObserver(this)
        mListener = null
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    /**
     * This is the observer callback for the host activity's lifecycle, not Fragment.onStop:
     * sending the activity to the background reports onAutoDismiss and closes the dialog.
     */
    override fun onStop(lifecycleOwner: LifecycleOwner) {
        mListener?.let {
            it.onAutoDismiss()
        }
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        view.findViewById<View>(AppResourceIds.id.mi_permission_cancel)
            .setOnClickListener {
                mListener?.let {
                    it.onPermissionCancel()
                }
                dismissAllowingStateLoss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        view.findViewById<View>(AppResourceIds.id.mi_permission_agree)
            .setOnClickListener {
                mListener?.let {
                    // Agree reports the ids of the full permissionList, including any storage-read
                    // or coarse-location entries that were hidden from the display list.
                    it.onPermissionAgree(buildPermissions())
                }
                dismissAllowingStateLoss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        initView()
        // Lifecycle observers must be added on the main thread, so a call made off it posts the
        // registration to the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            activity?.lifecycle?.addObserver(this)
        } else {
            Handler(Looper.getMainLooper()).post {
                activity?.lifecycle?.addObserver(this)
            }
        }
    }

    /**
     * 构造权限字符数组
     */
    private fun buildPermissions() : Array<String> {
        // filter { true } yields a new list whose ids are collected in order; for example,
        // [CAMERA, READ_EXTERNAL_STORAGE] gives both permission strings.
        permissionList.filter { true }.run {
            val permissionIds = mutableListOf<String>()
            forEach { model ->
                permissionIds.add(model.permission_id)
            }
            return permissionIds.toTypedArray()
        }
    }

    private fun initView() {
        view?.run {
            mRecyclerView = findViewById(AppResourceIds.id.mi_permission_list)
            val adapter = MiPermissionAdapter(permissionShowList)
            mRecyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                this.adapter = adapter
            }
            // The description text is formatted with the app's own label.
            findViewById<TextView>(AppResourceIds.id.mi_permission_description).text =
                getString(
                    AppResourceIds.string.mi_permission_description, getString(requireContext().applicationInfo.labelRes)
                )
            val bottomTextView = findViewById<TextView>(AppResourceIds.id.double_link)
            setExplainText(bottomTextView)
        }
    }

    /**
     * 过滤移除外部存储权限
     * 移除粗略位置权限
     */
    private fun removeRepeatPermissionFromList() {
        // Keeps each entry whose id is neither READ_EXTERNAL_STORAGE nor ACCESS_COARSE_LOCATION;
        // for example, [CAMERA, READ_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION,
        // ACCESS_COARSE_LOCATION] shows only CAMERA and ACCESS_FINE_LOCATION.
        permissionList.filter { true }.run {
            forEachIndexed { index, miPermissionModel ->
                if ((miPermissionModel.permission_id != Manifest.permission.READ_EXTERNAL_STORAGE) && (miPermissionModel.permission_id != Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    permissionShowList.add(miPermissionModel)
                }
            }
        }
    }

    private fun setExplainText(view: TextView) {
        context?.run {
            val str = getString(AppResourceIds.string.perm_explain_end2,
                getString(AppResourceIds.string.perm_explain_permission_page),
                getString(requireContext().applicationInfo.labelRes)
            )
            val spannableString = SpannableString(str)
            val strClick = getString(AppResourceIds.string.perm_explain_permission_page)
            val clickableSpan = object : ColorClickSpan(getColor(AppResourceIds.color.blue_8ff)) {
                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    CommonUtils.gotoAppSettingsPage(this@run)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }
            // The clickable range covers the first occurrence of the permission-page text inside
            // the formatted sentence, and tapping it opens the app's settings page.
            val startIndexClick = str.indexOf(strClick)
            spannableString.setSpan(
                clickableSpan,
                startIndexClick,
                startIndexClick + strClick.length,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.text = spannableString
            // The transparent highlight hides the tap highlight on the link, and
            // LinkMovementMethod is needed for the span's onClick to fire.
            view.highlightColor = getColor(android.R.color.transparent)
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setOnMiPermissionListener(listener: MiPermissionListener) {
        mListener = listener
    }

    interface MiPermissionListener {
        /**
         * Has an empty default body, so implementers need only handle agree and cancel.
         */
        fun onAutoDismiss() {
        }
        fun onPermissionAgree(permissions: Array<String>)
        fun onPermissionCancel()
    }

    companion object {
        const val PERMISSION_LIST_KEY = "PERMISSION_LIST_KEY"

        /**
         * The list travels in the arguments Bundle, which the fragment framework keeps when it
         * recreates the dialog.
         */
        @JvmStatic
        fun newInstance(permissionList: ArrayList<MiPermissionModel>): MiPermissionDialog {
            val bundle = Bundle()
            bundle.putParcelableArrayList(PERMISSION_LIST_KEY, permissionList)
            val dialog = MiPermissionDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
