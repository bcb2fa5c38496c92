package com.xiaomi.jr.deeplink;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a deeplink with code of the host instead of an activity.
 */
public class CustomDeeplinkHandler {
    public interface Handler {
        /** intent extras: "url" the deeplink, "fallback" the address to use when it can't open */
        void handle(Context context, Intent intent);
    }
}
