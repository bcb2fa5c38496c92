package com.xiaomi.jr.account;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.jr.common.utils.MifiLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The jr libraries' view of the host's account (through its IAccountProvider): the account and
 * the service tokens of the services in XiaomiServices, fetched once and kept until reset or until
 * the signed-in account changes.
 */
public class XiaomiAccountManager {
    private static final String TAG = "XiaomiAccountManager";
    private static final XiaomiAccountManager INSTANCE = new XiaomiAccountManager();
    private static IAccountProvider sAccountProvider;
    private final ConcurrentHashMap<String, Bundle> mTokens = new ConcurrentHashMap<>();
    /** the account mTokens were fetched for */
    private volatile Account mTokensAccount;

    public static XiaomiAccountManager get() {
        return INSTANCE;
    }

    public static void setAccountProvider(IAccountProvider provider) {
        sAccountProvider = provider;
        INSTANCE.mTokens.clear();
    }

    public static IAccountProvider getAccountProvider() {
        return sAccountProvider;
    }

    public static Account getXiaomiAccount() {
        return sAccountProvider != null && sAccountProvider.hasLogin() ? sAccountProvider.getAccount() : null;
    }

    /** the signed-in account's id, or null */
    public static String getXiaomiId() {
        Account account = getXiaomiAccount();
        return account == null ? null : account.name;
    }

    /**
     * the service's tokens (see IAccountProvider), fetched on first use and kept for the signed-in
     * account; null without an account
     */
    public Bundle getServiceToken(String sid) {
        Account account = getXiaomiAccount();
        if (account == null || !account.equals(mTokensAccount)) {
            mTokens.clear();
            mTokensAccount = account;
        }
        Bundle cached = mTokens.get(sid);
        if (cached != null) {
            return cached;
        }
        if (account == null) {
            return null;
        }
        try {
            Bundle tokens = sAccountProvider.getServiceToken(sid).getResult();
            if (tokens != null && tokens.getString("serviceToken") != null) {
                mTokens.put(sid, tokens);
                return tokens;
            }
        } catch (Exception e) {
            MifiLog.w(TAG, "getServiceToken " + sid + " failed", e);
        }
        return null;
    }

    /**
     * The server refused the token of the service behind url: the token is invalidated and a new
     * one fetched. Returns the new tokens, or null when there is none (no service, no account).
     */
    public Bundle resetAccountInfo(Context context, String url, String reason) {
        XiaomiService service = findService(url);
        MifiLog.w(TAG, "resetAccountInfo " + url + " (" + reason + "), service " + service);
        if (service == null || getXiaomiAccount() == null) {
            return null;
        }
        Bundle old = mTokens.remove(service.serviceId);
        if (old != null) {
            sAccountProvider.invalidateServiceToken(old);
        }
        return getServiceToken(service.serviceId);
    }

    /** the registered service whose base url starts the given url */
    static XiaomiService findService(String url) {
        if (url == null) {
            return null;
        }
        for (XiaomiService service : XiaomiServices.getServices()) {
            if (service.baseUrl != null && url.startsWith(service.baseUrl)) {
                return service;
            }
        }
        return null;
    }
}
