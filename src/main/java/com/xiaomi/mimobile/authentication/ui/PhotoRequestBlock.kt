/*
 * Fills a body request with the current order's request id, the photo array as a JSON string and a
 * fixed source tag, then encrypts and signs them.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.mihttp.net.request.BodyRequest
import org.json.JSONArray

/**
 * 身份证照片提交请求构造
 */
class PhotoRequestBlock(val idCardDetectionActivity: IdentityCardDetectionActivity, val photoJson: JSONArray) : (BodyRequest) -> Unit {
    override operator fun invoke(request: BodyRequest) {
        // requestId is null when the activity has no order model.
        val map = mapOf(
                "requestId" to idCardDetectionActivity.miOrderModel?.request_id,
                "photoJson" to photoJson.toString(),
                "sdkSource" to "MI_PAY"
        )
        request.json(EncryptionAndSignUtil.executeEncryptionAndSign(map, null))
    }
}
