/*
 * Keeps the first platform account of type "com.xiaomi" and a per-service cache of service tokens
 * fetched through the passport ServiceTokenUtilFacade. Every fetch goes through getServiceToken,
 * which first invalidates all cached tokens, then fetches one, caching it on success and removing
 * the entry on failure. The local, blocking, sync and async getters layer cache lookups and
 * threading over that path. clearAccountInfo resets the account and sets the map to null, and the
 * methods that use the map recreate it when they find it null.
 */
package com.xiaomi.mimobile.business.account;

import android.accounts.Account;
import android.os.AsyncTask;
import android.util.Log;

import com.xiaomi.mimobile.business.base.GoldDiggerApplication;
import com.xiaomi.mimobile.business.util.AsyncTaskUtils;
import com.xiaomi.passport.accountmanager.MiAccountManager;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;
import com.xiaomi.passport.servicetoken.ServiceTokenUtilFacade;

import java.util.HashMap;
import java.util.Map;

public class SystemAccountManager {

    private final String TAG = "GD-SystemAccountManager";

    private static SystemAccountManager manager = null;

    /**
     * Stays null until an account of type "com.xiaomi" exists; getAccount repeats the platform
     * lookup on each call while it is null.
     */
    private Account account = null;

    public static SystemAccountManager getInstance() {
        if (manager == null) {
            synchronized (SystemAccountManager.class) {
                if (manager == null) {
                    manager = new SystemAccountManager();
                }
            }
        }
        return manager;
    }

    private SystemAccountManager() {
        getAccount();
        serviceTokenDatas = new HashMap<>(3);
    }

    public String getUserId() {
        getAccount();

        if(account == null) {
            return null;
        }

        return account.name;
    }

    public Account getAccount() {
        if(account == null) {
            Account[] accounts = android.accounts.AccountManager.get(GoldDiggerApplication.Companion.getAppContext()).
                    getAccountsByType("com.xiaomi");
            if(accounts != null && accounts.length >= 1) {
                account = accounts[0];
            }
        }
        return account;
    }

    /**
     * Reads only the cache and never fetches; after clearAccountInfo it recreates an empty map and
     * returns null.
     */
    public synchronized String getLocalServiceToken(String serviceId) {
        if (null == serviceTokenDatas) {
            serviceTokenDatas = new HashMap<>(3);
            return null;
        }

        return null == serviceTokenDatas.get(serviceId) ? null : serviceTokenDatas.get(serviceId).serviceToken;
    }

    /**
     * On a cache miss it fetches on the calling thread, which waits on the facade result via
     * get(), then rereads the cache, so it returns null when the fetch failed.
     */
    public String getServiceTokenBlocking(String serviceId) {
        String result = getLocalServiceToken(serviceId);
        if (null != result) {
            return result;
        }

        getServiceToken(serviceId);
        return getLocalServiceToken(serviceId);
    }

    /**
     * Fetches only when no entry is cached and returns the whole ServiceTokenData, which is null
     * if that fetch failed.
     */
    public ServiceTokenData getServiceTokenSync(String serviceId) {
        if (null == serviceTokenDatas) {
            serviceTokenDatas = new HashMap<>(3);
        }

        if (null == serviceTokenDatas.get(serviceId)) {
            getServiceToken(serviceId);
        }

        return serviceTokenDatas.get(serviceId);
    }

    public interface GetServiceTokenCallback {
        void run(ServiceTokenData data);
    }

    /**
     * The fetch runs in doInBackground through AsyncTaskUtils, and the result, possibly null, goes
     * to the callback in onPostExecute, which AsyncTask runs on the main thread.
     */
    public void getServiceTokenAsync(final String serviceId, final GetServiceTokenCallback callback) {
        AsyncTaskUtils.execute(new AsyncTask<Void, Void, ServiceTokenData>() {
            @Override
            protected ServiceTokenData doInBackground(Void... params) {
                return getServiceToken(serviceId);
            }

            @Override
            protected void onPostExecute(ServiceTokenData serviceTokenData) {
                callback.run(serviceTokenData);
            }
        }, new Void[0]);
    }

    public ServiceTokenData getServiceToken(String serviceId) {
        ServiceTokenData getvalue = null;
        try {
            // Every cached token is invalidated in the platform AccountManager before each fetch,
            // but the map entries stay until they are overwritten or removed below.
            setTokenTimeout();
            ServiceTokenResult ticket = ServiceTokenUtilFacade.getInstance()
                    .buildMiuiServiceTokenUtil()
                    .getServiceToken(GoldDiggerApplication.Companion.getAppContext(), serviceId)
                    .get();
            if (ticket == null) {
                Log.d(TAG, "can't get token for account ");
            } else {
                getvalue = new ServiceTokenData();
                getvalue.serviceToken = ticket.serviceToken;
                getvalue.security = ticket.security;
                getvalue.cUserId = ticket.cUserId;
                // Any non-null result is cached whatever its errorCode, so getLocalServiceToken
                // may later return its serviceToken as is.
                getvalue.errorCode = ticket.errorCode;
                getvalue.intent = ticket.intent;

                // save to cache
                synchronized (this) {
                    if (null == serviceTokenDatas) {
                        serviceTokenDatas = new HashMap<>(3);
                    }
                    serviceTokenDatas.put(serviceId, getvalue);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "get account token error:" + e);
        }

        // clear cache if failed to get something
        synchronized (this) {
            // A null result or an exception removes any older entry for this service, so the next
            // lookup fetches again instead of returning a stale token.
            if (null != serviceTokenDatas && null == getvalue) {
                serviceTokenDatas.remove(serviceId);
            }
        }
        return getvalue;
    }

    public synchronized void clearAccountInfo() {
        // This must run before the map is nulled, because setTokenTimeout returns at once when the
        // map is null and would then invalidate nothing.
        setTokenTimeout();
        account = null;
        if (null != serviceTokenDatas) {
            serviceTokenDatas.clear();
            serviceTokenDatas = null;
        }
    }

    private synchronized void setTokenTimeout() {
        android.accounts.AccountManager accountManager = android.accounts.AccountManager.get(GoldDiggerApplication.Companion.getAppContext());

        if (null == serviceTokenDatas) {
            return;
        }

        for (ServiceTokenData data : serviceTokenDatas.values()) {
            accountManager.invalidateAuthToken("com.xiaomi", data.serviceToken);
        }
    }

    public void setAccountVisibility() {
        MiAccountManager.get(GoldDiggerApplication.Companion.getAppContext())
                .setSystemAccountVisibility(GoldDiggerApplication.Companion.getAppContext());
    }

    // cached service tokens
    private Map<String, ServiceTokenData> serviceTokenDatas;
}
