/*
 * Asks the account provider to confirm the signed-in account's credentials and maps the outcome to
 * PASS, REJECT or CANCEL for the caller's callback. The request options carry a boolean flag, and
 * isPasswordActivity reads that same flag from an Activity's intent.
 */
package com.xiaomi.jr.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.xiaomi.jr.common.utils.Callback;

import androidx.annotation.NonNull;

/**
 * 确认用户凭证(使用密码登录确认)
 */
public class ConfirmCredentials {
    private static final String KEY_IS_PASSWORD_ACTIVITY = "is_password_activity";

    /**
     * 用于区分请求的key
     */
    public static final String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";

    /**
     * 是否是密码认证页面
     *
     * @param activity 待检查的页面
     * @return 是返回true
     */
    public static boolean isPasswordActivity(Activity activity) {
        // A missing extra counts as false.
        return activity.getIntent().getBooleanExtra(KEY_IS_PASSWORD_ACTIVITY, false);
    }

    public static void confirmCredentials(Activity activity, Bundle options,
                                          @NonNull final Callback<ConfirmResult> callback) {
        Account account = XiaomiAccountManager.getXiaomiAccount();
        // With no account the callback is never called, so callers must not wait on it.
        if (account == null) {
            return;
        }
        if (options == null) {
            options = new Bundle();
        }
        // args is the caller's bundle, not a copy, so the flag is also written into the options
        // passed in.
        Bundle args = options;
        args.putBoolean(KEY_IS_PASSWORD_ACTIVITY, true);
        XiaomiAccountManager.getAccountProvider().confirmCredentials(
                account,
                args,
                activity,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            // A result without KEY_BOOLEAN_RESULT reads as false, giving REJECT.
                            Bundle result = future.getResult();
                            callback.onResult(
                                    result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT) ?
                                            ConfirmResult.PASS :
                                            ConfirmResult.REJECT);
                        } catch (OperationCanceledException e) {
                            callback.onResult(ConfirmResult.CANCEL);
                        } catch (Exception e) {
                            // Any other failure, such as an authenticator or I/O error, is also
                            // reported as REJECT.
                            callback.onResult(ConfirmResult.REJECT);
                            e.printStackTrace();
                        }
                    }
                }, new Handler());
    }

    public enum ConfirmResult {
        PASS,
        REJECT,
        CANCEL
    }
}
