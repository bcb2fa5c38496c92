// Stand-in for the Xiaomi account SDK (com.xiaomi.passport, not served): service tokens of the
// system account, which here is the stand-in's one account (AccountStore).
package com.xiaomi.passport.servicetoken;

import android.content.Context;

import com.xiaomi.passport.accountmanager.AccountStore;

public class ServiceTokenUtilFacade {
    private static final ServiceTokenUtilFacade INSTANCE = new ServiceTokenUtilFacade();

    public static ServiceTokenUtilFacade getInstance() {
        return INSTANCE;
    }

    public ServiceTokenUtil buildMiuiServiceTokenUtil() {
        return new ServiceTokenUtil();
    }

    public static class ServiceTokenUtil {
        public ServiceTokenFuture getServiceToken(Context context, String sid) {
            return new ServiceTokenFuture(AccountStore.getServiceToken(context, sid));
        }
    }
}
