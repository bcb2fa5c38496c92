/*
 * A dialog fragment that collects an 11-digit phone number and passes it to
 * ActivateUtil.activatePhone, tracking exposure and input errors in SensorsData. The activate
 * button stays disabled while the input is empty. A click first checks the length, then a reserved
 * test number, and only then calls activation. A flag blocks repeated activation calls until one
 * second after each callback, and the dialog closes on success. show() replaces any existing
 * instance tagged "ActivateDialog", so only one is attached at a time.
 */
package com.xiaomi.mimobile.business.ui.activate

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.xiaomi.mimobile.authentication.log.WriteCardFailReporter
import com.xiaomi.mimobile.authentication.statistics.EnterpriseActivateTracker
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.permission.MiPermissionDialogBase
import com.xiaomi.mimobile.business.statistics.SensorsData
import com.xiaomi.mimobile.business.util.DeviceUtil

class ActivateDialog : MiPermissionDialogBase() {
    private lateinit var editInput: EditText
    private lateinit var textCancel: TextView
    private lateinit var textActivate: TextView
    /**
     * Gate for the activate button: it is cleared before each activation call and restored one
     * second after that call's callback, so taps while a request is pending are dropped.
     */
    private var isCheckPhoneClickable: Boolean = true

    private fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // Dismissal can happen before onViewCreated assigns editInput, and reading an unassigned
        // lateinit property would throw, so the check is required.
        if (this::editInput.isInitialized) {
            editInput.clearFocus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CommonDialogTheme)
        SensorsData.manager.track("xs_c_b_activate_dialog_expose")
        EnterpriseActivateTracker.trackPhoneInputExpose()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            val lp = window?.attributes
            // The width is the screen width minus 40dp: for example, a 1080px screen at 3x density
            // gives 1080 - 120 = 960px.
            if (lp != null) lp.width = DeviceUtil.getScreenWidth(activity) - DeviceUtil.dp2px(activity, 40)
            if (lp != null) lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(true)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        return inflater.inflate(R.layout.dialog_activate, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editInput = view.findViewById(R.id.edit_number)
        textCancel = view.findViewById(R.id.text_cancel)
        textActivate = view.findViewById(R.id.text_activate)

        // This sets the starting state, because the watcher below only reacts to later edits.
        textActivate.isEnabled = editInput.text.toString().isNotEmpty()
        editInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                textActivate.isEnabled = s?.toString()?.isNotEmpty() == true
            }

        })

        textCancel.setOnClickListener {
            //Click on the dialog box [Cancel Button]
            dismissAllowingStateLoss()
        }

        textActivate.setOnClickListener {
            activity?.let { activity ->
                val phone = editInput.text.toString()
                /*Call interface api to complete activation*/
                if (phone.length != 11) {
                    // Any length other than 11, for example 10 or 12 digits, shows this toast and
                    // returns without calling activation or touching the click gate.
                    Toast.makeText(activity, R.string.activate_dialog_input_illegal, Toast.LENGTH_SHORT).show()
                    //Track that the entered phone number does not meet the format
                    SensorsData.manager.track("xs_c_b_activate_num_illegal")
                    return@setOnClickListener
                } else if (phone == "88888888888") {
                    //Test numbers to trigger mandatory escalation
                    WriteCardFailReporter.report(activity, "企业用户入口测试上报", -999, "测试手机号11个8触发强制上报", mapOf("手机号" to phone), true)
                    Toast.makeText(activity, "已触发上报", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // The gate is checked only after validation, so invalid or test input never
                // consumes it.
                if (!isCheckPhoneClickable) return@setOnClickListener
                isCheckPhoneClickable = false
                ActivateUtil.activatePhone(activity, phone) { isSuccess, failCode, msg ->
                    Log.d(TAG, "调用ActivateUtil.activatePhone， code = $failCode, msg = $msg")
                    if (isSuccess) {
                        dismissAllowingStateLoss()
                    } else if (failCode == 112 || failCode == 111) {
                        // Only fail codes 111 and 112 hide the keyboard, and other failures leave
                        // it open. context is read again here because the fragment may have been
                        // detached by the time the callback runs.
                        context?.let { hideKeyboard(it, editInput) }
                    }
                    // The gate reopens whatever the outcome, even after a successful dismissal, so
                    // retries are throttled to one per second.
                    Handler(Looper.getMainLooper()).postDelayed({ isCheckPhoneClickable = true }, 1000)
                }
            }
        }

        // Focus editInput by default
        editInput.isFocusable = true
        editInput.isFocusableInTouchMode = true
        editInput.requestFocus()
    }

    companion object {
        private const val TAG = "MB-ActivateDialog"
        fun show(activity: FragmentActivity) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            val fragment = activity.supportFragmentManager.findFragmentByTag("ActivateDialog")
            // Removing the old tagged fragment in the same transaction as the add keeps two
            // dialogs from stacking.
            fragment?.let(transaction::remove)
            transaction.add(ActivateDialog(), "ActivateDialog")
            transaction.commit()
        }
    }
}
