// Stand-in for the Xiaomi account SDK's MiAccountManager (com.xiaomi.passport, not served): the
// calls the app makes, answered from AccountStore (see there).
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.xiaomi.passport.servicetoken.ServiceTokenFuture;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import java.io.IOException;

public class MiAccountManager {
    private static MiAccountManager sInstance;
    private final Context mContext;
    private boolean mUseLocal;

    private MiAccountManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized MiAccountManager get(Context context) {
        if (sInstance == null) {
            sInstance = new MiAccountManager(context);
        }
        return sInstance;
    }

    /** The app keeps its own sign-in instead of the system's account. */
    public void setUseLocal() {
        mUseLocal = true;
    }

    public void setSystemAccountVisibility(Context context) {
        mUseLocal = false;
    }

    public Account getXiaomiAccount() {
        return AccountStore.getAccount(mContext);
    }

    public Account[] getAccountsByType(String type) {
        Account account = AccountStore.getAccount(mContext);
        return account != null && account.type.equals(type) ? new Account[]{account} : new Account[0];
    }

    public AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] requiredFeatures,
            Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        PassportFuture<Bundle> future = new PassportFuture<>(callback, handler);
        Account account = AccountStore.getAccount(mContext);
        if (account != null) {
            Bundle result = new Bundle();
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            future.set(result);
        } else if (activity != null) {
            activity.startActivity(SignInActivity.newIntent(activity, authTokenType, future));
        } else {
            Bundle result = new Bundle();
            result.putParcelable(AccountManager.KEY_INTENT, SignInActivity.newIntent(mContext, authTokenType));
            future.set(result);
        }
        return future;
    }

    public AccountManagerFuture<Boolean> removeXiaomiAccount(AccountManagerCallback<Boolean> callback, Handler handler) {
        PassportFuture<Boolean> future = new PassportFuture<>(callback, handler);
        future.set(AccountStore.remove(mContext));
        return future;
    }

    /** "token,security" of the service, the extended form ExtendedAuthToken parses. */
    public String blockingGetAuthToken(Account account, String authTokenType, boolean notifyAuthFailure)
            throws OperationCanceledException, IOException, AuthenticatorException {
        Account current = AccountStore.getAccount(mContext);
        if (current == null || !current.equals(account)) {
            throw new AuthenticatorException("account " + account + " is not signed in");
        }
        ServiceTokenResult r = AccountStore.getServiceToken(mContext, authTokenType);
        if (r.errorCode != ServiceTokenResult.ErrorCode.ERROR_NONE) {
            throw new AuthenticatorException(r.errorMessage);
        }
        return r.serviceToken + "," + r.security;
    }

    /** the service token of authTokenType for the signed-in account (KEY_AUTHTOKEN); the sign-in screen when there is none */
    public AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
            Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        PassportFuture<Bundle> future = new PassportFuture<>(callback, handler);
        ServiceTokenResult r = AccountStore.getServiceToken(mContext, authTokenType);
        Bundle result = new Bundle();
        if (account != null && r.errorCode == ServiceTokenResult.ErrorCode.ERROR_NONE && account.name.equals(r.userId)) {
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, r.serviceToken + "," + r.security);
        } else {
            result.putParcelable(AccountManager.KEY_INTENT, SignInActivity.newIntent(mContext, authTokenType));
        }
        future.set(result);
        return future;
    }

    public void invalidateAuthToken(String accountType, String authToken) {
        AccountStore.invalidate(mContext, authToken);
    }

    public ServiceTokenFuture getServiceToken(Context context, String sid) {
        return new ServiceTokenFuture(AccountStore.getServiceToken(context, sid));
    }
}
