package com.xiaomi.mimobile.authentication

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the SDK's headers to each request: the app id, the SDK version and the business in progress. */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val sdk = MiAuthenticationSDK.manager
        val request = chain.request().newBuilder()
            .header("X-App-Id", sdk.appId)
            .header("X-Business-Id", sdk.currentBusinessId)
            .header("X-Sdk-Version", SDK_VERSION)
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val SDK_VERSION = "1.0"
    }
}
