package com.xiaomi.jr.account;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

/**
 * The host's Xiaomi account, as the jr libraries see it. getServiceToken answers a Bundle with
 * "serviceToken", "security", "cUserId" (and "ph" when the service gives one).
 */
public interface IAccountProvider {
    AccountManagerFuture<Bundle> addAccount(Activity activity, AccountManagerCallback<Bundle> callback);

    void confirmCredentials(Account account, Bundle options, Activity activity,
                            AccountManagerCallback<Bundle> callback, Handler handler);

    Account getAccount();

    String getCUserId();

    AccountManagerFuture<Bundle> getServiceToken(String sid);

    boolean hasLogin();

    void invalidateServiceToken(Bundle tokens);

    boolean isChildAccount(Context context);

    boolean isUseSystem();

    void removeAccount(Account account, AccountManagerCallback<Boolean> callback);
}
