/*
 * Entry points that start a login. Each first logs out any session that isLogged() confirms, then
 * checks the account permissions. When they are granted and a system account is present, and it
 * matches the requested id where one is given, a LoginDialog offers that account. Every other case
 * falls back to AccountManager's id/password login. While a permission request is pending, the
 * requested id waits in static state until onRequestPermissionsResult resumes the flow with the
 * same rules.
 */
package com.xiaomi.mimobile.business.account;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.xiaomi.mimobile.business.dialog.LoginDialog;
import com.xiaomi.mimobile.business.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginUtils {

    /**
     * The same code is passed to checkPermissions and matched in onRequestPermissionsResult to
     * recognise this request.
     */
    public final static int LOGIN_REQUEST_CODE = 111;
    /**
     * Holds the id requested by loginMI(..., miId, ...) across a pending permission request. It is
     * reset after a normal result, but not when that handling throws.
     */
    private static String sMiIdForLogin;
    /**
     * Passed to LoginDialog. login(..., boolean, ...) sets it and loginMI with an id resets it to
     * false, while loginMI(..., isAutoLogin, ...) keeps whatever value was last set.
     */
    private static boolean shouldBackFinishActivity;

    public static void login(@NonNull Activity context, final AccountManager.LoginCallback loginCallback) {
        login(context, false, loginCallback);
    }

    /**
     * Always takes the auto-login path, which tries the system account on MIUI.
     */
    public static void login(@NonNull Activity context, boolean shouldBackFinishActivity, final AccountManager.LoginCallback loginCallback) {
        LoginUtils.shouldBackFinishActivity = shouldBackFinishActivity;
        loginMI(context, true, loginCallback);
    }

    /**
     * Even with loginSystemAccount true, the password login is used when no system account is
     * found.
     */
    private static void doLoginMi(@NonNull Activity context, boolean loginSystemAccount, final AccountManager.LoginCallback loginCallback) {
        if (loginSystemAccount) {
            Account account = SystemAccountManager.getInstance().getAccount();
            Log.i("beryl", "account:" + account);
            if (null != account) {
                new LoginDialog(context, account.name, shouldBackFinishActivity, loginCallback).show();
                return;
            }
        }
        AccountManager.getInstance().login(context, loginCallback);
    }

    /**
     * isLogged() may itself clear stale state, so logout() only runs for a confirmed session.
     */
    public static void checkAndLogout() {
        if (AccountManager.getInstance().isLogged()) {
            AccountManager.getInstance().logout();
        }
    }

    /**
     * The system account is tried only on MIUI with isAutoLogin set and GET_ACCOUNTS granted.
     * While the request is pending nothing happens here, and the flow resumes in
     * onRequestPermissionsResult.
     */
    public static void loginMI(Activity context, boolean isAutoLogin, final AccountManager.LoginCallback loginCallback) {
        checkAndLogout();
        if (CommonUtils.isMIUI() && isAutoLogin) {
            List<String> permissions = new ArrayList<>(2);
            permissions.add(Manifest.permission.GET_ACCOUNTS);
            int result = CommonUtils.checkPermissions(context, new ArrayList<>(permissions), LOGIN_REQUEST_CODE, false, null, null);
            // 0: granted, 1: requesting, otherwise: denied
            switch (result) {
                case 0:
                    doLoginMi(context, true, loginCallback);
                    break;
                case 1:
                    break;
                default:
                    doLoginMi(context, false, loginCallback);
                    break;
            }
        } else {
            doLoginMi(context, false, loginCallback);
        }
    }

    /**
     * Once the permissions are granted, an empty miId offers any system account. Otherwise the
     * system account is offered only when its name equals miId: with miId "123", a device account
     * "123" shows the dialog, while "456" or no account leads to password login.
     */
    public static void loginMI(Activity context, String miId, final AccountManager.LoginCallback loginCallback) {
        shouldBackFinishActivity = false;
        checkAndLogout();
        List<String> permissions = new ArrayList<>(2);
        permissions.add(Manifest.permission.GET_ACCOUNTS);
        permissions.add(Manifest.permission.READ_CONTACTS);
        int result = CommonUtils.checkPermissions(context, new ArrayList<>(permissions), LOGIN_REQUEST_CODE, false, null, null);
        // 0: granted, 1: requesting, otherwise: denied
        switch (result) {
            case 0:
                if (TextUtils.isEmpty(miId)) {
                    doLoginMi(context, true, loginCallback);
                } else {
                    Account account = SystemAccountManager.getInstance().getAccount();
                    String name = null != account ? account.name : "";
                    doLoginMi(context, TextUtils.equals(name, miId), loginCallback);
                }
                break;
            case 1:
                sMiIdForLogin = miId;
                break;
            default:
                doLoginMi(context, false, loginCallback);
                break;
        }
    }

    /**
     * A result for another request code is ignored. An empty grantResults array leaves isLogin
     * true, because the loop never runs. Any exception falls back to password login.
     */
    public static void onRequestPermissionsResult(@NonNull Activity context, int requestCode, @NonNull int[] grantResults, final AccountManager.LoginCallback loginCallback) {
        if (requestCode == LOGIN_REQUEST_CODE) {
            try {
                boolean isLogin = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isLogin = false;
                        break;
                    }
                }
                if (isLogin) {
                    if (TextUtils.isEmpty(sMiIdForLogin)) {
                        doLoginMi(context, true, loginCallback);
                    } else {
                        Account account = SystemAccountManager.getInstance().getAccount();
                        String name = null != account ? account.name : "";
                        doLoginMi(context, TextUtils.equals(name, sMiIdForLogin), loginCallback);
                    }
                } else {
                    doLoginMi(context, false, loginCallback);
                }
                sMiIdForLogin = null;
            } catch (Exception e) {
                doLoginMi(context, false, loginCallback);
            }
        }
    }

}
