/*
 * Writes the distinct id, service token and user id as cookies for two hosts so WebView pages
 * receive them, and removes all cookies on clear. Both methods create the sync manager before
 * getInstance is used on it, and callers share one lazily built instance through the companion.
 */
package com.xiaomi.mimobile.business.util

import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.MiMobileApplication
import com.xiaomi.mimobile.business.statistics.SensorsData

/**
 * 管理cookie的读写工具类
 */
class MiCookieManager {

    companion object {
        const val TAG = "MiCookieManager"
        private const val COOKIE_HOST = ".portal.carrier.example"
        private const val COOKIE_HOST_MI = ".portal.vendor.example"

        val manager by lazy { MiCookieManager() }
    }

    fun setCommonCookie() {
        CookieSyncManager.createInstance(MiMobileApplication.app)
        val cookieManager = CookieManager.getInstance()

        // The distinct id is written only after the user has agreed, while token and user id are
        // written regardless; each non-empty value goes to both hosts and empty ones are skipped.
        if (FlutterSpUtils.instance.isAgreeCTA()) {
            val distinctId = SensorsData.manager.getDistinctId()
            if (!TextUtils.isEmpty(distinctId)) {
                cookieManager.setCookie(COOKIE_HOST, "distinctId = $distinctId;")
                cookieManager.setCookie(COOKIE_HOST_MI, "distinctId = $distinctId;")
            }
        }

        val token = FlutterSpUtils.instance.getToken()
        if (!TextUtils.isEmpty(token)) {
            cookieManager.setCookie(COOKIE_HOST, "serviceToken = $token;")
            cookieManager.setCookie(COOKIE_HOST_MI, "serviceToken = $token;")
        }

        val userId = FlutterSpUtils.instance.getUserIdCompat()
        if (!TextUtils.isEmpty(userId)) {
            cookieManager.setCookie(COOKIE_HOST, "userId = $userId;")
            cookieManager.setCookie(COOKIE_HOST_MI, "userId = $userId;")
        }

        // Flushes the cookies just set so pages loaded next can read them.
        CookieSyncManager.getInstance().sync()
        MiLogan.v(
            "MiCookieManager setParamsToCookies"
        )
    }

    fun clear() {
        CookieSyncManager.createInstance(MiMobileApplication.app)
        CookieSyncManager.getInstance().startSync()
        CookieManager.getInstance().removeSessionCookie()
        CookieManager.getInstance().removeAllCookie()
        // Reads back the first host's cookie after removal, logging whatever is left.
        MiLogan.d("MiCookieManager clear: "+CookieManager.getInstance().getCookie(COOKIE_HOST))
    }
}
