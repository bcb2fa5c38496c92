/*
 * Reports a card's location once: callers set iccid and gpsKey, then call uploadIccidLocation with
 * coordinates, which are sent through AESUtils.encrypt together with the two values in an
 * asynchronous API request. Both values are one-shot. They are cleared on any early return and
 * again when the response arrives, so values set while a request is in flight are wiped when it
 * completes.
 */
package com.xiaomi.mimobile.business.js.location

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.MiMobileApplication
import com.xiaomi.mimobile.business.network.XiaomiMobileApi
import com.xiaomi.mimobile.business.util.AESUtils

object CardLocationUploader {
    var iccid: String? = null
    var gpsKey: String? = null

    private fun clear() {
        iccid = null
        gpsKey = null
    }

    fun uploadIccidLocation(
        latitude: Double, longitude: Double,
        callback: ((XiaomiMobileApi.Response) -> Unit)? = null
    ) {
        val iccid = iccid
        val gpsKey = gpsKey
        if (iccid == null || gpsKey == null) {
            clear()
            return
        }
        // Zero or negative coordinates abort without calling the callback, and that includes every
        // southern or western position.
        if (latitude <= 0 || longitude <= 0) {
            clear()
            return
        }
        val params: HashMap<String?, String?> = HashMap()
        params["iccid"] = iccid
        params["latitude"] = AESUtils.encrypt(latitude.toString())
        params["longitude"] = AESUtils.encrypt(longitude.toString())
        params["gpsKey"] = gpsKey
        XiaomiMobileApi.asyncRequest(
            MiMobileApplication.app,
            XiaomiMobileApi.cardIccidGps(),
            params, 1, true
        ) { response ->
            MiLogan.d("上报定位结果")
            clear()
            callback?.invoke(response!!)
        }
    }
}
