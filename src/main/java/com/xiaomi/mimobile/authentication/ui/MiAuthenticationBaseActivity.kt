package com.xiaomi.mimobile.authentication.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.xiaomi.mimobile.authentication.model.MiOrderModel

/** A step screen of the flow: it holds the order it was started with (extra MI_ORDER_MODEL_KEY). */
abstract class MiAuthenticationBaseActivity : FragmentActivity(), MiAuthenticationInterface {

    @JvmField
    var miOrderModel: MiOrderModel? = null

    fun getMiOrderModel(): MiOrderModel? = miOrderModel

    override val activity: FragmentActivity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        miOrderModel = getMiOrderModelFromIntent(intent)
    }
}
