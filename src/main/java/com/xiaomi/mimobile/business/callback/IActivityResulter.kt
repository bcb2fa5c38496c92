package com.xiaomi.mimobile.business.callback

import android.content.Intent

/**
 * Handed to the host activity (IActivityResultBinder), which forwards its activity results here.
 */
interface IActivityResulter {
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)
}
