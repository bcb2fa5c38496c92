/*
 * Shows a full-width bottom dialog that lists the permissions passed in as parcelable
 * MiPermissionModel arguments, then reports the user's choice to a MiPermissionListener. onCreate
 * reads and filters the arguments, onCreateView sets up the window and back-key handling, and
 * onViewCreated wires the two buttons and fills the list. The host sets the listener after
 * newInstance, and it is dropped in onDestroyView. Agree reports every id from the full list,
 * including those hidden from the display.
 */
package com.xiaomi.mimobile.baselib.permission

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.xiaomi.mimobile.baselib.R
import com.xiaomi.mimobile.baselib.permission.adapter.MiPermissionAdapter
import com.xiaomi.mimobile.baselib.permission.model.MiPermissionModel
import com.xiaomi.mimobile.baselib.permission.widget.MiPermissionRecyclerView

class MiPermissionDialog: DialogFragment() {

    /**
     * Cleared in onDestroyView, so later button or key events reach no one.
     */
    private var mListener: MiPermissionListener? = null
    private lateinit var mRecyclerView: MiPermissionRecyclerView
    /**
     * Full list from the arguments; its ids are what onPermissionAgree receives.
     */
    private var permissionList = arrayListOf<MiPermissionModel>()
    /**
     * Display subset built by removeRepeatPermissionFromList; it only feeds the adapter.
     */
    private var permissionShowList = arrayListOf<MiPermissionModel>()

    fun setOnMiPermissionListener(listener: MiPermissionListener) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog and its view are created.
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme)
        // A missing bundle, a missing key or an empty list each dismiss the dialog at once.
        if (arguments == null) {
            dismissAllowingStateLoss()
            return
        }
        arguments?.let {
            if (!it.containsKey(PERMISSION_LIST_KEY)) {
                dismissAllowingStateLoss()
                return
            } else {
                permissionList = it.getParcelableArrayList<MiPermissionModel>(PERMISSION_LIST_KEY) as ArrayList<MiPermissionModel>
            }
        }
        // For example, [CAMERA, READ_EXTERNAL_STORAGE] shows only CAMERA, but both ids are
        // reported on agree.
        if (!permissionList.isNullOrEmpty()) {
            removeRepeatPermissionFromList()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.let {
            val window = it.window
            window?.setGravity(Gravity.BOTTOM)
            window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            it.setOnKeyListener(object:DialogInterface.OnKeyListener{
                override fun onKey(
                    dialog: DialogInterface,
                    keyCode: Int,
                    event: KeyEvent
                ): Boolean {
                    // Acts only on ACTION_DOWN, so the matching key-up does not report cancel a
                    // second time. Cancel is reported before dismissing.
                    return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                        mListener?.onPermissionCancel()
                        dismissAllowingStateLoss()
                        true
                    } else false
                }
            })
            // Outside taps cannot close it, so the buttons and the back key, which all notify the
            // listener, are the user's ways out.
            it.setCanceledOnTouchOutside(false)
        }
        return inflater.inflate(R.layout.baselib_mi_permission_dialog_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.mi_permission_cancel).setOnClickListener() {
            mListener?.onPermissionCancel()
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.mi_permission_agree).setOnClickListener{
            // Uses permissionList rather than the shown subset, so hidden permissions are still
            // requested.
            mListener?.onPermissionAgree(buildPermissions())
            dismissAllowingStateLoss()
        }
        initView()
    }

    private fun buildPermissions(): Array<String> {
        // Maps each model to its permission_id in list order, keeping duplicates.
        return permissionList.mapTo(arrayListOf<String>()) {
            it.permission_id
        }.toTypedArray()
    }

    private fun initView() {
        view?.let {
            mRecyclerView = it.findViewById(R.id.mi_permission_list)
            val adapter = MiPermissionAdapter(permissionShowList)
            mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            mRecyclerView.adapter = adapter

            val descriptionTv = it.findViewById<TextView>(R.id.mi_permission_description)
            // labelRes is 0 when the app label is a plain string rather than a resource. getString
            // then throws, and the default app name is used instead.
            try {
                descriptionTv.text = getString(R.string.mi_permission_description,
                    getString(requireContext().applicationInfo.labelRes))
            } catch (e: Exception) {
                descriptionTv.text = getString(R.string.mi_permission_description, getString(R.string.mi_permission_app_default))
            }
        }
    }

    /**
     * Copies each model into permissionShowList unless its id is READ_EXTERNAL_STORAGE or
     * ACCESS_COARSE_LOCATION. The full list is left unchanged.
     */
    private fun removeRepeatPermissionFromList() {
        for(i in permissionList.indices) {
            when(permissionList[i].permission_id) {
                Manifest.permission.READ_EXTERNAL_STORAGE -> {
                    // 不在权限弹窗的列表上显示
                }
                Manifest.permission.ACCESS_COARSE_LOCATION -> {
                    // 不在权限弹窗的列表上显示
                }
                else -> {
                    permissionShowList.add(permissionList[i])
                }
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    companion object {
        const val PERMISSION_LIST_KEY = "PERMISSION_LIST_KEY"

        @JvmStatic
        fun newInstance(permissionList: ArrayList<MiPermissionModel>): MiPermissionDialog {
            val dialog = MiPermissionDialog()
            val bundle = Bundle()
            // Passed as arguments so the list survives the fragment being recreated; onCreate
            // reads it back under the same key.
            bundle.putParcelableArrayList(PERMISSION_LIST_KEY, permissionList)
            dialog.arguments = bundle
            return dialog
        }
    }

    interface MiPermissionListener {
        fun onPermissionAgree(permissions: Array<String>)
        fun onPermissionCancel()
    }
}
