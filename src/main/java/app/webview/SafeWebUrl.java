package app.webview;

import android.util.Log;
import android.webkit.WebView;

import com.huawei.secure.android.common.util.m_2;
import com.huawei.secure.android.common.util.n_2;

import java.util.concurrent.CountDownLatch;

/**
 * Reads the URL of a WebView.
 */
public class SafeWebUrl {
    public static final String TAG = "SafeGetUrl";

    public static final long WAIT_TIMEOUT = 200L;

    public String url;

    public WebView webView;

    public SafeWebUrl() {
    }

    /**
     * SafeWebUrl
     *
     * @param webView webview
     */
    public SafeWebUrl(final WebView webView) {
        this.webView = webView;
    }

    /**
     * Returns the URL of the web view, or "" when there is none. When m_2.a() is false the URL
     * is read by a task handed to n_2 and this thread waits for it.
     *
     * @return String
     */
    public String getUrl2() {
        if (webView == null) {
            return "";
        }
        if (m_2.a()) {
            return webView.getUrl();
        }
        final CountDownLatch latch = new CountDownLatch(1);
        n_2.a(new Runnable() {
            @Override
            public void run() {
                setUrl(webView.getUrl());
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Log.e(TAG, "getUrlMethod: InterruptedException " + e.getMessage(), e);
        }
        return url;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
