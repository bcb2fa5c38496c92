/*
 * Exposes static entry points that set up account handling and relay login and logout events. init
 * stores the business provider in AccountProviderProxy and installs an SdkAccountNotifier in
 * AccountNotifierHolder. The notify and listener methods then act through whatever notifier the
 * holder returns, with the context taken from the proxy, so init should run before them.
 */
package com.xiaomi.jr.account.adapter;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.jr.account.adapter.internal.AccountProviderProxy;
import com.xiaomi.jr.account.adapter.internal.SdkAccountNotifier;
import com.xiaomi.jr.account.common.AccountNotifier;
import com.xiaomi.jr.account.common.AccountNotifierHolder;

public class AccountAdapter {

    private static final String TAG = "AccountAdapter";

    /**
     * 初始化AccountAdapter，设置账户信息提供者并注册通知器
     *
     * @param provider 业务设置的对账户相关信息提供的接口实现，为null时不设置。
     */
    public static void init(IAccountProvider provider) {
        Log.i(TAG, "init: impl=" + provider);
        if (provider != null) {
            AccountProviderProxy.setAccountProvider(provider);
        }
        // Runs even when provider is null, and each call installs a fresh notifier instance.
        AccountNotifierHolder.set(new SdkAccountNotifier());
    }

    /**
     * 通知登录结果
     */
    public static void notifyLogin() {
        Log.i(TAG, "notifyLogin");
        // The result code is fixed at Activity.RESULT_OK, so this path only reports a successful
        // login.
        AccountNotifierHolder.get().notifyLoginResult(AccountProviderProxy.getContext(),
                Activity.RESULT_OK);
    }


    /**
     * 通知登出结果
     */
    public static void notifyLogout() {
        Log.i(TAG, "notifyLogout");
        AccountNotifierHolder.get().notifyLogoutResult(AccountProviderProxy.getContext());
    }

    /**
     * 设置登录通知event
     */
    public static void setLoginListener(AccountNotifier.AccountLoginCallback callback) {
        Log.i(TAG, "setLoginListener: callback=" + callback);
        AccountNotifierHolder.get().addAccountLoginCallback(callback);
    }

    /**
     * 设置登出通知event
     */
    public static void setLogoutListener(AccountNotifier.AccountLogoutCallback callback) {
        Log.i(TAG, "setLogoutListener: callback=" + callback);
        AccountNotifierHolder.get().addAccountLogoutCallback(callback);
    }
    
}
