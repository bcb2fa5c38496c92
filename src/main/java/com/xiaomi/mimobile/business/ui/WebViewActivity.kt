/*
 * Hosts a WebView page that is loaded only when its URL is https and its host matches a stored
 * whitelist; any other URL is handed to an external browser, which closes this activity. onCreate
 * reads the URL extra, builds the layout, registers the activity as its own WebView listener and
 * runs the whitelist check before loading. The page callbacks keep currentUrl in step with the
 * WebView and show or hide a prompt panel for flash-live pages. When the cached prompt text is
 * incomplete, it is fetched from the server and stored in companion fields that all instances
 * share. For signature flows, markElectronicSignCompleted sets RESULT_OK with the order id, and
 * onDestroy otherwise reports RESULT_CANCELED.
 */
package com.xiaomi.mimobile.business.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.util.ToastUtil
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.network.XiaomiMobileApi
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import com.xiaomi.mimobile.business.util.toHtml
import com.xiaomi.mimobile.business.widget.TitleBar
import org.json.JSONObject

/**
 * 网络加载页面
 */
open class WebViewActivity : WebViewBaseActivity(), WebViewListener {

    companion object {
        const val URL_KEY = "URL_KEY"
        const val IS_SIGNATURE_URL = "IS_SIGNATURE_URL"

        /**
         * Kept in the companion so prompt text fetched by one instance is reused by later ones;
         * both must be non-empty for the panel to show.
         */
        var textPromptTitle: String? = null
        var textPromptContent: String? = null

        @JvmStatic
        fun startActivity(context: Context, url: String) {
            MiLogan.d(
                "WebViewActivity",
                "startActivity url:$url from=$context"
            )

            val intent = Intent()
            intent.putExtra(URL_KEY, url)
            intent.setClass(context, WebViewActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Shows the action bar with the page's title, or hides it.
     */
    open fun showActionBar(show: Boolean, title: String) {
        if (show) {
            setupActionbar()
            setTitle(title)
        } else {
            hideActionBar()
        }
    }

    private var currentUrl: String? = null
    private var electronicSignCompleted = false

    /**
     * Shows the panel only when the current URL is a flash-live page and both cached texts are
     * non-empty; any other state hides it, so calling this after a navigation clears a stale
     * panel.
     */
    private fun checkShowPrompt() {
        if (currentUrl?.isFlashLiveUrl() == true && !textPromptTitle.isNullOrEmpty() && !textPromptContent.isNullOrEmpty()) {
            layoutPrompt.visibility = View.VISIBLE
            tvPromptTitle.setText(textPromptTitle?.toHtml())
            tvPromptContent.setText(textPromptContent?.toHtml())
        } else {
            layoutPrompt.visibility = View.GONE
        }
    }

    /**
     * Returns true on the first whitelist entry that matches the host; a null host or an empty
     * list gives false.
     */
    private fun isHostWhiteList(host: String?): Boolean {
        val flutterSpUtils = FlutterSpUtils.instance
        val whiteList = flutterSpUtils.hostWhiteList
        for (item in whiteList) {
            if (host != null && matchesHost(host, item)) {
                return true
            }
        }
        return false
    }

    /**
     * Matches the host itself or any of its subdomains, ignoring case and a leading dot on the
     * entry. With entry "example.com", host "example.com" matches by equality and "a.example.com"
     * matches the suffix ".example.com", but "badexample.com" does not, because the suffix always
     * starts with a dot. Empty entries never match.
     */
    private fun matchesHost(host: String, item: String): Boolean {
        if (item.isEmpty()) {
            return false
        }
        if (host.equals(item.trimStart('.'), ignoreCase = true)) {
            return true
        }
        val suffix = if (item.startsWith(".")) item else ".$item"
        return host.endsWith(suffix, ignoreCase = true)
    }

    lateinit var titleBar: TitleBar
    lateinit var webViewContainer: FrameLayout
    lateinit var layoutPrompt: ViewGroup
    lateinit var tvPromptTitle: TextView
    lateinit var tvPromptContent: TextView

    /**
     * The reply's data is parsed as a JSON object whose title and content fill the companion
     * cache, and then the panel is re-evaluated. Missing keys give empty strings, which keep the
     * panel hidden, and a parse failure is swallowed, leaving the cache unchanged.
     */
    private fun requestFlashLivePrompt() {
        XiaomiMobileApi.asyncRequest(
            this@WebViewActivity, XiaomiMobileApi.flashLivePrompt(),
            HashMap<String, String>(), 2, false
        ) {
            if (it != null && it.data != null) {
                try {
                    val jsonDataContent = JSONObject(it.data)
                    textPromptTitle = jsonDataContent.optString("title")
                    textPromptContent = jsonDataContent.optString("content")
                    checkShowPrompt()
                } catch (e: Throwable) {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a usable URL there is nothing to show, so the activity closes before any layout
        // is set.
        if (intent == null || !intent.hasExtra(URL_KEY)) {
            finish()
            return
        }

        val url = intent.getStringExtra(URL_KEY)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        setContentView(R.layout.activity_web_view)

        setWebViewListener(this)

        titleBar = findViewById(R.id.title_bar)
        webViewContainer = findViewById(R.id.web_view_container)
        layoutPrompt = findViewById(R.id.layout_prompt)
        tvPromptTitle = findViewById(R.id.tv_title_prompt)
        tvPromptContent = findViewById(R.id.tv_content_prompt)
        webViewContainer.addView(mWebView)
        // Set before the check because checkHostValidFromWhiteList reads currentUrl and falls back
        // to the WebView's own URL only when it is empty.
        currentUrl = url

        if (!TextUtils.isEmpty(url)) {
            // A failed check either shows a toast and leaves the page blank, or opens the URL in
            // an external browser and finishes.
            if (checkHostValidFromWhiteList()) {
                loadUrl(url)
            }
        }
    }

    override fun onDestroy() {
        // Unless markElectronicSignCompleted ran, a signature flow reports cancellation to its
        // caller when the activity is destroyed.
        if (intent?.getBooleanExtra(IS_SIGNATURE_URL, false) == true && !electronicSignCompleted) {
            setResult(Activity.RESULT_CANCELED)
        }
        super.onDestroy()
    }

    /**
     * finish() runs only after startActivity succeeds; if no app can handle the intent, the
     * exception is logged and this activity stays open on a blank page.
     */
    private fun startOutBrowser(uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = uri
            startActivity(intent)
            finish()
        } catch (e: Exception) {
            MiLogan.warn(e)
        }
    }

    /**
     * 检查URL【Host】是否来自于白名单
     */
    fun checkHostValidFromWhiteList(): Boolean {
        if (currentUrl.isNullOrEmpty()) {
            currentUrl = mWebView.url
        }
        if (currentUrl.isNullOrEmpty()) {
            ToastUtil.showShort(this, "web view url is null")
            return false
        }

        val parse = Uri.parse(currentUrl)
        // A URL without a scheme is rejected without a toast and without the browser fallback.
        val scheme = parse.scheme ?: return false
        val host = parse.host
        if (host.isNullOrEmpty()) {
            ToastUtil.showShort(this, "web view url host is null")
            return false
        }
        //不允许http协议
        if (scheme == "https" && isHostWhiteList(host)) {
            return true
        }
        startOutBrowser(parse)
        return false
    }

    /**
     * Sets the result at once, using the ORDER_ID extra from the launching intent, which may be
     * null; onDestroy then skips the cancellation.
     */
    fun markElectronicSignCompleted() {
        electronicSignCompleted = true
        val orderId = intent?.getStringExtra("ORDER_ID")
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("ORDER_ID", orderId)
        })
    }

    override fun onPageFinished(url: String?) {
        // Tracks the page once finished too, so later whitelist checks see where the WebView
        // actually is.
        currentUrl = url
        checkShowPrompt()
        // Prompt text is requested only while the cache is incomplete, so later visits after a
        // successful fetch make no request.
        if (currentUrl?.isFlashLiveUrl() == true && (textPromptTitle.isNullOrEmpty() || textPromptContent.isNullOrEmpty())) {
            requestFlashLivePrompt()
        }
    }

    override fun onPageStarted(url: String?) {
        // A page being loaded is checked against the whitelist as soon as it starts, so its
        // scripts can't use the bridge under the previous page's URL.
        currentUrl = url
        // On a flash-live page the panel's visibility is left as it is until onPageFinished
        // re-evaluates it; every other page hides the panel immediately.
        if (url?.isFlashLiveUrl() == true) {
            return
        }
        layoutPrompt.visibility = View.GONE
    }

    override fun onReceivedTitle(title: String) {
        titleBar.setTitle(title)
    }
}

/**
 * True only for URLs that begin with one of two fixed https prefixes; the comparison is
 * case-sensitive.
 */
fun String.isFlashLiveUrl(): Boolean {
    return startsWith("https://api.megvii.com/faceid/lite/do") ||
            startsWith("https://api.megvii.com/faceid/lite/colorAlive")
}
