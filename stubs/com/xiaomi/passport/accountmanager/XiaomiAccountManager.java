// Stand-in for the Xiaomi account SDK's XiaomiAccountManager (com.xiaomi.passport, not served):
// the calls the app makes, answered from AccountStore (see there).
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.xiaomi.passport.servicetoken.ServiceTokenFuture;

public class XiaomiAccountManager {
    private static XiaomiAccountManager sInstance;
    private final Context mContext;
    private boolean mUseSystem;

    private XiaomiAccountManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized void setup(Context context, boolean useSystem) {
        get(context).mUseSystem = useSystem;
    }

    public static synchronized XiaomiAccountManager get(Context context) {
        if (sInstance == null) {
            sInstance = new XiaomiAccountManager(context);
        }
        return sInstance;
    }

    public Account getXiaomiAccount() {
        return AccountStore.getAccount(mContext);
    }

    public ServiceTokenFuture getServiceToken(Account account, String sid, Activity activity) {
        Account current = AccountStore.getAccount(mContext);
        if (current != null && !current.equals(account)) {
            return null;
        }
        return new ServiceTokenFuture(AccountStore.getServiceToken(mContext, sid));
    }

    /** Answers with the sign-in screen's intent (KEY_INTENT), or the account when one is signed in. */
    public AccountManagerFuture<Bundle> addXiaomiAccount(String sid, Bundle options,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        PassportFuture<Bundle> future = new PassportFuture<>(callback, handler);
        Bundle result = new Bundle();
        Account account = AccountStore.getAccount(mContext);
        if (account == null) {
            result.putParcelable(AccountManager.KEY_INTENT, SignInActivity.newIntent(mContext, sid).putExtras(options));
        } else {
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        }
        future.set(result);
        return future;
    }

    public AccountManagerFuture<Bundle> removeXiaomiAccount(AccountManagerCallback<Bundle> callback, Handler handler) {
        PassportFuture<Bundle> future = new PassportFuture<>(callback, handler);
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, AccountStore.remove(mContext));
        future.set(result);
        return future;
    }

    public AccountManagerFuture<Bundle> makeAccountVisible(AccountManagerCallback<Bundle> callback, Handler handler) {
        PassportFuture<Bundle> future = new PassportFuture<>(callback, handler);
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, AccountStore.getAccount(mContext) != null);
        future.set(result);
        return future;
    }
}
