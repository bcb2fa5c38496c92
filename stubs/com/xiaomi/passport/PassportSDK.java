// Stand-in for the Xiaomi account SDK (com.xiaomi.passport, not served): SDK start-up settings.
package com.xiaomi.passport;

import android.content.Context;

public class PassportSDK {
    private static SDKInitParams sParams;

    public static class SDKInitParams {
        final boolean useSystemAccount;
        final boolean staging;

        public SDKInitParams(boolean useSystemAccount, boolean staging) {
            this.useSystemAccount = useSystemAccount;
            this.staging = staging;
        }
    }

    public static synchronized void init(Context context, SDKInitParams params) {
        sParams = params;
    }
}
