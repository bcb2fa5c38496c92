/*
 * Tracks the current login, which is either the device system account or a Xiaomi account held by
 * MiAccountManager. Only the user id and the system-account flag are persisted to preferences.
 * Each successful login path stores the account and removes all MiPush user-account and alias
 * bindings before binding the new id. It then notifies AccountChangeManager observers and the
 * caller's callback. isLogged() reconciles the stored id with the real account and clears state
 * when they disagree. Both logout variants wipe WebView cookies, clear state and push bindings,
 * and notify observers.
 */
package com.xiaomi.mimobile.business.account;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;

import com.xiaomi.accountsdk.account.data.ExtendedAuthToken;
import com.xiaomi.mimobile.business.R;
import com.xiaomi.mimobile.business.base.GoldDiggerApplication;
import com.xiaomi.mimobile.business.dialog.LoadingDialog;
import com.xiaomi.mimobile.business.util.AsyncTaskUtils;
import com.xiaomi.mimobile.business.util.PreferenceUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.passport.accountmanager.MiAccountManager;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import java.io.IOException;
import java.util.List;

/**
 * 管理 MI 账户, 通过小米账户 sdk 进行登录鉴权
 */
public class AccountManager implements SystemAccountChangeManager.AccountChangeListener {
    /**
     * Used as the account type both when adding an account and when looking accounts up in
     * getServiceToken.
     */
    public static final String REALM_XIAOMI = "com.xiaomi";
    public static final String REALM_MIMOBILE = "com.mimobile";
    /**
     * These type codes are what LoginCallback and LogoutCallback receive to tell which path ran.
     */
    public static final int ACCOUNT_TYPE_SYSTEM = 1;
    public static final int ACCOUNT_TYPE_MI = 2;
    public static final int ACCOUNT_TYPE_PHONE = 3;
    private static final String TAG = "GD-MiMobileAccount";
    /**
     * Preference file that holds the id and flag; clear() wipes the whole file.
     */
    private static final String PREF_MI_ACCOUNT = "mi_account";
    private static final String KEY_MI_ID = "mi_id";
    private static final String KEY_IS_SYSTEM_ACCOUNT = "is_system_account";
    private static final String KEY_MI_NAME = "mi_name";
    private static final String KEY_MI_AVATAR = "mi_avatar";
    private static AccountManager manager;
    private static final Object sLocker = new Object();
    private Context context;
    private SystemAccountManager systemAccountManager;
    private boolean isSystemAccount;// 是否为系统账户
    /**
     * 已登录的用户 id,小米账户
     */
    private String userId;
    /**
     * Name and avatar are kept only in memory, because persist() writes neither, so they are null
     * after the process restarts.
     */
    private String userName;
    private String userAvatar;

    /**
     * Restores the id and system-account flag saved by persist(); name and avatar start null.
     */
    private AccountManager() {
        context = GoldDiggerApplication.Companion.getAppContext();
        systemAccountManager = SystemAccountManager.getInstance();
        userId = PreferenceUtil.Companion.getString(PREF_MI_ACCOUNT, KEY_MI_ID, null);
        isSystemAccount = PreferenceUtil.Companion.getBoolean(PREF_MI_ACCOUNT, KEY_IS_SYSTEM_ACCOUNT, false);
    }

    /**
     * An empty id or name clears everything, preferences included. Otherwise the values are stored
     * and the system-account flag is left as it was.
     */
    public void setAccount(String userId, String name, String avatar) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(name)) {
            clear();
        } else {
            this.userId = userId;
            this.userName = name;
            this.userAvatar = avatar;
            persist();
        }
    }

    public void setAccount(String userId) {
        setAccount(userId, false);
    }

    /**
     * Does nothing when the id is unchanged, so name, avatar and flag all stay. For example,
     * setAccount("123", true) while "123" is already stored as a non-system account leaves the
     * flag false. A different id resets name and avatar to null.
     */
    public void setAccount(String userId, boolean isSystemAccount) {
        if (!TextUtils.equals(this.userId, userId)) {
            this.userId = userId;
            this.isSystemAccount = isSystemAccount;
            this.userName = null;
            this.userAvatar = null;
            persist();
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public boolean isSystemAccount() {
        return isSystemAccount;
    }

    /**
     * The method lock and the inner check together ensure the constructor runs once.
     */
    public static synchronized AccountManager getInstance() {
        if (null == manager) {
            synchronized (sLocker) {
                if (null == manager) {
                    manager = new AccountManager();
                }
            }
        }
        return manager;
    }

    public void clear() {
        userId = null;
        userName = null;
        userAvatar = null;
        isSystemAccount = false;
        PreferenceUtil.Companion.clear(PREF_MI_ACCOUNT);
    }

    public void persist() {
        PreferenceUtil.Companion.putString(PREF_MI_ACCOUNT, KEY_MI_ID, userId);
        PreferenceUtil.Companion.putBoolean(PREF_MI_ACCOUNT, KEY_IS_SYSTEM_ACCOUNT, isSystemAccount);
    }

    /**
     * Has side effects. In system mode the result is true only when the stored id equals
     * SystemAccountManager's current id; otherwise state is cleared. In Xiaomi mode, with no
     * device account and no stored id it returns false untouched, and a missing stored id only
     * removes push bindings. A missing device account clears state. For example, stored "A"
     * against device account "B" removes the device Xiaomi account, clears state, removes push
     * bindings and returns false.
     */
    public boolean isLogged() {
        if (isSystemAccount) {
            if (userId == null) {
                clear();
                return false;
            }
            if (!TextUtils.equals(systemAccountManager.getUserId(), userId)) {
                clear();
                return false;
            }
            return true;
        } else {
            Account miAccount = MiAccountManager.get(context).getXiaomiAccount();
            if (miAccount == null && userId == null) {
                return false;
            }
            if (userId == null) {
                unsetMiPushData();
                return false;
            }
            if (miAccount == null) {
                clear();
                unsetMiPushData();
                return false;
            }
            if (!TextUtils.equals(miAccount.name, userId)) {
                MiAccountManager.get(context).removeXiaomiAccount(null, null);
                clear();
                unsetMiPushData();
                return false;
            }
            return true;
        }
    }

    /**
     * Removes every MiPush user account and alias registered for this app, so pushes stop reaching
     * an earlier user before a new id is bound.
     */
    void unsetMiPushData() {
        unsetMiPushUserAccount();
        unsetMiPushAlias();
    }

    private void unsetMiPushUserAccount() {
        List<String> mUserAccounts = MiPushClient.getAllUserAccount(context);
        for (String mUserAccount : mUserAccounts) {
            MiPushClient.unsetUserAccount(context, mUserAccount, null);
        }
    }

    private void unsetMiPushAlias() {
        List<String> mTags = MiPushClient.getAllAlias(context);
        for (String mTag : mTags) {
            MiPushClient.unsetAlias(context, mTag, null);
        }
    }

    /**
     * 弹出小米系统账密登录框
     */
    public void login(@NonNull final Activity activity, final LoginCallback loginCallback) {
        // Opens the Xiaomi id/password login UI for the "boss-apk" service. The options force the
        // password provider.
        MiAccountManager mAccountManager = MiAccountManager.get(context);

        Bundle options = new Bundle();
        options.putString("default_auth_provider", "ID_PSW_AUTH_PROVIDER");

        mAccountManager.addAccount(REALM_XIAOMI, "boss-apk", null, options,
                activity, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        // On success the new id is stored as a non-system account, push is rebound
                        // to it, and observers and onSuccess run on the UI thread. Failure and the
                        // caught exceptions call onFail directly on the callback's thread.
                        try {
                            Bundle result = future.getResult();
                            boolean isAuthSuc = result.getBoolean("booleanResult");
                            if (isAuthSuc) {
                                final String account = result.getString("authAccount");
                                // Captured before setAccount overwrites the id, so notifyLogin can
                                // report whether a different user logged in.
                                final String oldAccount = AccountManager.this.userId;
                                setAccount(account);

                                unsetMiPushData();
                                MiPushClient.setUserAccount(context, account, null);

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AccountChangeManager.getInstance().notifyLogin(!TextUtils.equals(account, oldAccount));
                                        loginCallback.onSuccess(ACCOUNT_TYPE_MI);
                                    }
                                });
                            } else {
                                loginCallback.onFail(ACCOUNT_TYPE_MI);
                            }
                        } catch (OperationCanceledException | AuthenticatorException | IOException e) {
                            loginCallback.onFail(ACCOUNT_TYPE_MI);
                        }
                    }
                },
                null);
    }

    /**
     * 获取小米系统账号，无需账密登录
     */
    public void loginSystemAccount(@NonNull final Activity activity, final String userId, final LoginCallback callback) {
        // A loading dialog is shown, the "boss-apk" service token is fetched off the UI thread,
        // and the outcome is handled back on the UI thread.
        AsyncTaskUtils.execute(new AsyncTask<Void, Void, ServiceTokenData>() {
            private LoadingDialog verifyDialog;

            @Override
            protected void onPreExecute() {
                verifyDialog = new LoadingDialog(activity, R.string.login_verifying);
                verifyDialog.show();
            }

            @Override
            protected ServiceTokenData doInBackground(Void... params) {
                return systemAccountManager.getServiceToken("boss-apk");
            }

            @Override
            protected void onPostExecute(ServiceTokenData result) {
                if (verifyDialog != null) {
                    verifyDialog.dismiss();
                }

                if (result == null) {
                    callback.onFail(ACCOUNT_TYPE_SYSTEM);
                } else if (result.errorCode == ServiceTokenResult.ErrorCode.ERROR_USER_INTERACTION_NEEDED
                        && result.intent != null) {
                    activity.startActivity(result.intent);
                } else if (result.errorCode != ServiceTokenResult.ErrorCode.ERROR_NONE) {
                    callback.onFail(ACCOUNT_TYPE_SYSTEM);
                } else {
                    final String oldUserId = AccountManager.this.getUserId();
                    // Stores the userId passed by the caller, not an id taken from the token
                    // result.
                    setAccount(userId, true);

                    unsetMiPushData();
                    MiPushClient.setUserAccount(GoldDiggerApplication.Companion.getAppContext(), userId, null);

                    AccountChangeManager.getInstance().notifyLogin(!TextUtils.equals(userId, oldUserId));
                    callback.onSuccess(ACCOUNT_TYPE_SYSTEM);
                }
            }
        }, new Void[0]);
    }

    /**
     * Cookies are removed first in both modes. A system account is cleared synchronously, while
     * Xiaomi account removal is asynchronous, so the old id and flag remain until the removal
     * callback runs.
     */
    public void logout() {
        CookieSyncManager.createInstance(GoldDiggerApplication.Companion.getAppContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        CookieManager.getInstance().removeAllCookie();
        if (isSystemAccount) {
            clear();
            SystemAccountManager.getInstance().clearAccountInfo();

            AccountChangeManager.getInstance().notifyLogout();

            unsetMiPushData();
        } else {
            MiAccountManager.get(GoldDiggerApplication.Companion.getAppContext()).removeXiaomiAccount(new AccountManagerCallback<Boolean>() {
                @Override
                public void run(AccountManagerFuture<Boolean> future) {
                    // Observers are notified before clear(), so they can still read the departing
                    // user's id.
                    AccountChangeManager.getInstance().notifyLogout();

                    clear();

                    unsetMiPushData();
                }
            }, null);
        }
    }

    /**
     * 注销帐号的回调接口
     */
    public interface LogoutCallback {
        /**
         * 登出完成
         */
        void run(int type);
    }

    /**
     * Same flow as logout(), but the callback runs last with the type of account that was logged
     * out.
     */
    public void logout(final LogoutCallback callback) {
        CookieSyncManager.createInstance(GoldDiggerApplication.Companion.getAppContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        CookieManager.getInstance().removeAllCookie();
        if (isSystemAccount) {
            clear();
            SystemAccountManager.getInstance().clearAccountInfo();

            AccountChangeManager.getInstance().notifyLogout();

            unsetMiPushData();

            callback.run(ACCOUNT_TYPE_SYSTEM);
        } else {
            MiAccountManager.get(GoldDiggerApplication.Companion.getAppContext()).removeXiaomiAccount(new AccountManagerCallback<Boolean>() {
                @Override
                public void run(AccountManagerFuture<Boolean> future) {
                    AccountChangeManager.getInstance().notifyLogout();

                    clear();

                    unsetMiPushData();

                    callback.run(ACCOUNT_TYPE_MI);
                }
            }, null);
        }
    }

    /**
     * The source follows the stored flag, so a stale flag selects the wrong source until
     * isLogged() or a login corrects it.
     */
    public Account getAccount() {
        return isSystemAccount ? systemAccountManager.getAccount() : MiAccountManager.get(context).getXiaomiAccount();
    }

    /**
     * Makes blocking calls. In Xiaomi mode only the first account of the Xiaomi type is used, and
     * only the authToken part of the parsed extended token is returned. It returns null when there
     * is no account, when the token is empty, or when one of the caught exceptions occurs.
     */
    public String getServiceToken() {
        if (isSystemAccount) {
            return systemAccountManager.getServiceTokenBlocking("boss-apk");
        } else {
            try {
                MiAccountManager accountManager = MiAccountManager.get(context);

                Account[] accounts = accountManager.getAccountsByType(REALM_XIAOMI);
                if (accounts == null || accounts.length == 0) {
                    return null;
                }
                String extendedAuthToken = accountManager.blockingGetAuthToken(accounts[0], "boss-apk", true);
                if (TextUtils.isEmpty(extendedAuthToken)) {
                    return null;
                }
                return ExtendedAuthToken.parse(extendedAuthToken).authToken;
            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                Log.e(TAG, "getServiceToken: ", e);
                return null;
            }
        }
    }

    /**
     * The Xiaomi path waits on the SDK future with get(). It copies token, user id, security and
     * error code but never intent, so intent stays null on that path, and the result is null when
     * the SDK returns none.
     */
    public ServiceTokenData getServiceTokenData(String sid) {
        ServiceTokenData ret = null;
        if (isSystemAccount) {
            ret = systemAccountManager.getServiceTokenSync(sid);
        } else {
            MiAccountManager accountManager = MiAccountManager.get(GoldDiggerApplication.Companion.getAppContext());
            ServiceTokenResult serviceTokenResult = accountManager.getServiceToken(GoldDiggerApplication.Companion.getAppContext(), sid).get();
            if (serviceTokenResult != null) {
                ServiceTokenData serviceTokenData = new ServiceTokenData();
                serviceTokenData.serviceToken = serviceTokenResult.serviceToken;
                serviceTokenData.cUserId = serviceTokenResult.cUserId;
                serviceTokenData.security = serviceTokenResult.security;
                serviceTokenData.errorCode = serviceTokenResult.errorCode;
                ret = serviceTokenData;
            }
        }
        return ret;
    }

    /**
     * 登录回调接口
     */
    public interface LoginCallback {
        /**
         * 登录成功
         */
        void onSuccess(int type);

        /**
         * 登录失败
         */
        void onFail(int type);
    }

    /**
     * Only a system-account login reacts to removal of the system account; logout() then notifies
     * observers.
     */
    @Override
    public void onAccountRemove() {
        if (isSystemAccount) {
            logout();
        }
    }

    @Override
    public void onAccountAdd() {
    }
}
