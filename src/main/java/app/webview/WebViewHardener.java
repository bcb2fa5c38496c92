/*
 * Turns off several WebView capabilities in one call: file and content URL access, geolocation and
 * mixed HTTP/HTTPS content. It also detaches three named JavaScript interfaces from the view.
 */
package app.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A class for hardening WebViews.
 */
public class WebViewHardener {
    /**
     * webView must be non-null. The helpers share one settings object and each changes only its
     * own flags, so their order does not matter.
     */
    public static void hardenWebView(final WebView webView) {
        final WebSettings settings = webView.getSettings();
        // Disable use of the file scheme
        disableFileAccess(settings);
        // Remove the known injected JavaScript interfaces
        removeJavascriptBridges(webView);
        applyDefaults(settings);
        // Disable geolocation
        disableGeolocation(settings);
        // Disable mixed content
        allowMixedContent(settings);
        // Disable content URL access
        disableContentAccess(settings);
    }

    public static void disableFileAccess(WebSettings settings){
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    public static void applyDefaults(WebSettings settings){
    }

    public static void disableGeolocation(WebSettings settings){
        settings.setGeolocationEnabled(false);
    }

    public static void allowMixedContent(WebSettings settings){
        // With NEVER_ALLOW, an HTTPS page never loads HTTP subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public static void disableContentAccess(WebSettings settings){
        settings.setAllowContentAccess(false);
    }

    public static void removeJavascriptBridges(final WebView webView){
        // Each name is removed on its own, and any interface not listed here stays attached.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
