package com.xiaomi.mimobile.authentication.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.xiaomi.mimobile.authentication.MiAuthenticationCallbackManager
import com.xiaomi.mimobile.authentication.R

/**
 * The SDK's own result page (extras resultCode, resultMsg, orderId, callbackKey ...). A server
 * code 0 is shown and reported as 1000, the SDK's success; on leaving, the callback registered
 * under callbackKey gets the result once. A step screen opens it without a key: then the
 * authentications in progress (those with a registered callback) get it.
 */
class ActivateResultActivity : FragmentActivity() {

    private var resultCode = -1
    private var resultMsg = ""
    private var orderId = ""
    private var callbackKey = -1
    private var delivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activate_result)
        val code = intent.getIntExtra("resultCode", -1)
        resultCode = if (code == 0) 1000 else code
        resultMsg = intent.getStringExtra("resultMsg") ?: ""
        orderId = intent.getStringExtra("orderId") ?: ""
        callbackKey = intent.getIntExtra("callbackKey", -1)
        val success = resultCode == 1000
        findViewById<ImageView>(R.id.img_result)?.setImageResource(
            if (success) R.mipmap.activate_success else R.mipmap.activate_fail
        )
        findViewById<TextView>(R.id.text_result)?.setText(if (success) R.string.activate_success else R.string.activate_fail)
        findViewById<TextView>(R.id.text_result_desc)?.apply {
            visibility = if (success) View.GONE else View.VISIBLE
            text = resultMsg
        }
        findViewById<View>(R.id.img_back)?.setOnClickListener { finish() }
    }

    override fun finish() {
        if (!delivered) {
            delivered = true
            val manager = MiAuthenticationCallbackManager.manager
            val callbacks = if (callbackKey != -1) listOfNotNull(manager.getCallback(callbackKey)) else manager.getAllCallbacks()
            callbacks.forEach { it.onResponse(resultCode, resultMsg, orderId) }
        }
        super.finish()
    }
}
