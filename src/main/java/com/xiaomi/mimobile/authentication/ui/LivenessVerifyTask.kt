package com.xiaomi.mimobile.authentication.ui

import android.os.Bundle
import android.util.Base64
import com.xiaomi.mimobile.authentication.http.Apis
import com.xiaomi.mimobile.authentication.model.MiOrderResultModel
import com.xiaomi.mimobile.baselib.log.MyLog
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.utils.withMain
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Submits the detector's result (its images as base64 and the delta) as the sample data. rtnCode 0
 * goes on with the order; any other code shows the error view with the server's message.
 */
internal suspend fun CoroutineScope.verifyTaskResult(successFulData: Bundle?, activity: LivenessDetectionActivity) {
    val sample = JSONObject()
    sample.put("delta", successFulData?.getString("delta").orEmpty())
    (successFulData?.getSerializable("images") as? Map<*, *>)?.forEach { (name, image) ->
        if (image is ByteArray) sample.put(name.toString(), Base64.encodeToString(image, Base64.NO_WRAP))
    }
    val response = Post<MiResponse<MiOrderResultModel>>(Apis.manager.submitLivenessUrl,
        block = VerifyRequestBody(activity, sample.toString())).await()
    MyLog.v("XM-LivenessDetectionActivity: verify response $response")
    withMain {
        activity.dismissVerifying()
        val order = activity.miOrderModel
        if (response.rtnCode == 0 && order != null) {
            activity.checkMiOrder(order.order_id)
        } else {
            activity.showErrorDialog(response, false)
        }
    }
}

/** A failed submit leaves no response, so the error view shows the network text. */
internal fun verifyTaskError(activity: LivenessDetectionActivity, e: Throwable) {
    MyLog.v("XM-LivenessDetectionActivity: verify error $e")
    activity.dismissVerifying()
    activity.showErrorDialog(null, false)
}
