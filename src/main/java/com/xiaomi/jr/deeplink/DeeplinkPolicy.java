package com.xiaomi.jr.deeplink;

/**
 * Where a deeplink goes.
 */
public class DeeplinkPolicy {
    public interface Target {
    }

    /** handled by the host's handler; null url means the deeplink itself */
    public static class CustomTarget implements Target {
        public final CustomDeeplinkHandler.Handler handler;
        public final String url;
        public final String fallback;

        public CustomTarget(CustomDeeplinkHandler.Handler handler, String url, String fallback) {
            this.handler = handler;
            this.url = url;
            this.fallback = fallback;
        }
    }
}
