/*
 * Shows the outcome of a card activation delivered as a deep-link URI, both when the activity is
 * created and when an existing instance receives a new intent. Only the path /activatecard/result
 * is handled: its code query parameter decides success or failure, and on failure the msg
 * parameter is shown. Every exit returns to MainActivity, passing true from the next or retry
 * button and false from back or home. Clicks on home, next and retry are tracked as analytics
 * events under their location.
 */
package com.xiaomi.mimobile.business.ui.activate

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.xiaomi.mimobile.business.MainActivity
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.databinding.ActivityActivateBinding
import com.xiaomi.mimobile.business.statistics.SensorsData

class ActivateResultActivity : FragmentActivity() {
    private lateinit var binding: ActivityActivateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActivateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setListener()
        activateResult(intent)
    }

    private fun setListener() {
        binding.imgBack.setOnClickListener {
            onBackPressed()
        }

        binding.textToHome.setOnClickListener {
            trackEvent("to_home")

            onBackPressed()
        }
    }

    /**
     * With a reused instance, the new URI replaces the result that is currently displayed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        activateResult(intent)
    }

    private fun activateResult(intent: Intent?) {
        // Intents without a URI, or with any other path, leave the layout in its default state.
        intent?.data?.let {
            Log.d("MB-ActivateResultActivity", "uri:$it")
            if ("/activatecard/result" == it.path) {
                //activatecard/result?code=1000&msg=&phone=
                val code = it.getQueryParameter("code")
                val msg = it.getQueryParameter("msg")
                val phone = it.getQueryParameter("phone")
                // Any code other than exactly "1000", including a missing code, counts as failure;
                // phone is passed but not displayed.
                updateResultView("1000" == code, phone, msg)
            }
        } ?: Log.d("MB-ActivateResultActivity", "uri null")
    }

    /**
     * Both branches rebind textNext's click listener, so a later result replaces the action set by
     * an earlier one.
     */
    private fun updateResultView(success: Boolean, phone: String?, msg: String?) {
        if (success) {
            binding.imgResult.setImageResource(R.mipmap.activate_success)
            binding.textResult.setText(R.string.activate_success)
            binding.textResultDesc.visibility = View.GONE
            binding.textNext.setText(R.string.activate_next_activate)
            binding.textNext.setOnClickListener {
                MainActivity.launch(this, true)

                finish()

                trackEvent("next_card")
            }
        } else {
            binding.imgResult.setImageResource(R.mipmap.activate_fail)
            binding.textResult.setText(R.string.activate_fail)
            binding.textResultDesc.visibility = View.VISIBLE
            binding.textResultDesc.text = msg
            binding.textNext.setText(R.string.activate_retry)
            binding.textNext.setOnClickListener {
                MainActivity.launch(this, true)

                finish()

                trackEvent("retry")
            }
        }
    }

    private fun trackEvent(location: String) {
        SensorsData.manager
            .track(
                "xs_c_b_activate_result_page",
                hashMapOf("location_where" to location)
            )

    }

    /**
     * The back key, the back icon and the home link all end here, reopening MainActivity with
     * false before closing.
     */
    override fun onBackPressed() {
        MainActivity.launch(this, false)
        finish()
    }
}
