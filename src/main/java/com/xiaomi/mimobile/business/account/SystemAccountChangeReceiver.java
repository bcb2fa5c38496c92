/*
 * Reacts to the broadcast sent after the system's login accounts change. On an add it only logs.
 * On a remove it drops cached account data, and when the current login is the system account it
 * also notifies the change manager, wipes WebView cookies and unsets every MiPush user account.
 * getSender separately reads a sender string from an Intent by reflection.
 */
package com.xiaomi.mimobile.business.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.xiaomi.mimobile.business.base.GoldDiggerApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Method;
import java.util.List;

public class SystemAccountChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "AccountsChangedReceiver";
    private static final String EXTRA_UPDATE_TYPE = "extra_update_type";

    private static final String LOGIN_ACCOUNTS_POST_CHANGED_ACTION = "android.accounts.LOGIN_ACCOUNTS_POST_CHANGED";
    private static final int TYPE_REMOVE = 1;
    private static final int TYPE_ADD = 2;
    private static final String XIAOMI_ACCOUNT_PACKAGE_NAME = "com.xiaomi.account";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        if (!LOGIN_ACCOUNTS_POST_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        // A missing extra yields -1, which matches neither TYPE_ADD nor TYPE_REMOVE, so nothing
        // happens.
        int updateType = intent.getIntExtra(EXTRA_UPDATE_TYPE, -1);
        if (updateType == TYPE_ADD) {
            Log.i(TAG, "mi account login");
        } else if (updateType == TYPE_REMOVE) {
            Log.i(TAG, "mi account logout");
            // The cache is cleared before the system-account check, so this runs on every removal,
            // even when the app is logged in another way.
            SystemAccountManager.getInstance().clearAccountInfo();
            if (AccountManager.getInstance().isSystemAccount()) {
                SystemAccountChangeManager.getInstance().onAccountRemove();
                // CookieSyncManager.getInstance throws unless createInstance has been called
                // first, so these two lines must stay in this order.
                CookieSyncManager.createInstance(GoldDiggerApplication.Companion.getAppContext());
                CookieSyncManager.getInstance().startSync();
                CookieManager.getInstance().removeSessionCookie();
                CookieManager.getInstance().removeAllCookie();
                //xiaomi push unregister
                List<String> accounts = MiPushClient.getAllUserAccount(GoldDiggerApplication.Companion.getAppContext());
                // Each user account that MiPush holds for the app context is unset one by one; an
                // empty list does nothing.
                for (String account : accounts) {
                    MiPushClient.unsetUserAccount(GoldDiggerApplication.Companion.getAppContext(), account, null);
                }
            }
        }
    }

    /**
     * getDeclaredMethod finds only a method declared on the intent's exact runtime class, not an
     * inherited one; any exception (no such method, access failure, non-String result) is logged
     * and null is returned.
     */
    public String getSender(Intent intent) {
        try {
            Method method = intent.getClass().getDeclaredMethod("getSender");
            return (String) method.invoke(intent);
        } catch (Exception e) {
            Log.w(TAG, "failed to getSender", e);
        }
        return null;
    }
}
