/*
 * Receives the upload-log broadcast, waits for the uploader to be initialised, and then passes
 * intents with the matching action to a processor that runs on a background thread.
 */
package com.xiaomi.milogsdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.xiaomi.milogsdk.retrieval.PushUploadLogProcessor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock

class PushUploadLogReceiver: BroadcastReceiver() {

    companion object {
        const val TAG = "PushUploadLogReceiver"
        private const val UPLOAD_LOG_BY_SDK = "com.xiaomi.milogsdk.UPLOAD_LOG_BY_SDK"
    }

    /**
     * A null context or intent is ignored. The wait can block the receiving thread for up to seven
     * seconds, and context is checked again afterwards because await can end by timeout without
     * init having run.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (context == null || intent == null) {
            return
        }
        MiLogUploader.apply {
            // 当攀升SDK广播事件时，本地没有初始化呢，等待一段时间(直到超时)
            initLock.withLock {
                if (this.context == null) {
                    initLockCondition.await(7, TimeUnit.SECONDS)
                }
            }
            if (this.context == null) {
                Log.e(TAG, "MiLogUploader is not inited!")
                return
            }
        }
        // The action is checked only after the init wait, so unrelated intents also go through
        // that wait.
        if (intent.action != UPLOAD_LOG_BY_SDK) {
            return
        }
        Log.i(TAG, "receive broadcast $intent")
        PushUploadLogProcessor(intent).dispatch()
    }
}
