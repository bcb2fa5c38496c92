package com.xiaomi.mimobile.business.ui

import android.webkit.WebView

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

/**
 * SSO task callback that records the result URL as a redirect and loads it in the activity's WebView.
 */
class WebViewBaseActivitySetWebViewClient1OnReceivedLoginRequestSsoTask1(private val activity: WebViewBaseActivity) : WebSsoTaskCallback {
    override //登录成功后，重新加载需要登录的页面
    fun onResult(resultUrl: String) {
        // The set is created on first use, and the URL is added before loading so it is already in
        // redirectUrls when the load starts.
        if (activity.redirectUrls == null) activity.redirectUrls = HashSet()
        activity.redirectUrls?.add(resultUrl)
        val webView: WebView = activity.mWebView
        JSHookAop.loadUrl(webView, resultUrl)
        webView.loadUrl(resultUrl)
    }

}
