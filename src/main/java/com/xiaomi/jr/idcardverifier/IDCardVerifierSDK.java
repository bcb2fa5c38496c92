/*
 * Turns a loosely typed parameter map into calls on IDCardVerifier.Starter and launches the
 * ID-card verification flow. start reads each option from the map. Boolean and integer options go
 * through tolerant helpers that fall back to defaults, while string options are cast directly. It
 * then chains every value onto a new Starter together with one shared account provider and
 * finishes with start(). That provider forwards each account call to AccountProviderProxy, so
 * account handling inside the flow goes through that proxy.
 */
package com.xiaomi.jr.idcardverifier;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.xiaomi.jr.account.IAccountProvider;
import com.xiaomi.jr.account.adapter.internal.AccountProviderProxy;
import com.xiaomi.jr.common.StatParams;

import java.util.Map;

/**
 * 这个类所有参数的解析，最终都通过Starter设置到sdk中，
 * 并不对参数本身进行任何运用。
 */
public class IDCardVerifierSDK {
    /**
     * Stateless adapter: each of its ten methods passes its arguments unchanged to the
     * AccountProviderProxy static method of the same name and returns that result. Because it
     * keeps no state, one instance can be shared by every start call.
     */
    private static final IAccountProvider sAccountProvider = new IAccountProvider() {
        @Override
        public AccountManagerFuture<Bundle> addAccount(Activity activity, AccountManagerCallback<Bundle> callback) {
            return AccountProviderProxy.addAccount(activity, callback);
        }

        @Override
        public void confirmCredentials(Account account, Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
            AccountProviderProxy.confirmCredentials(account, options, activity, callback, handler);
        }

        @Override
        public Account getAccount() {
            return AccountProviderProxy.getAccount();
        }

        @Override
        public String getCUserId() {
            return AccountProviderProxy.getCUserId();
        }

        @Override
        public AccountManagerFuture<Bundle> getServiceToken(String sid) {
            return AccountProviderProxy.getServiceToken(sid);
        }

        @Override
        public boolean hasLogin() {
            return AccountProviderProxy.hasLogin();
        }

        @Override
        public void invalidateServiceToken(Bundle tokens) {
            AccountProviderProxy.invalidateServiceToken(tokens);
        }

        @Override
        public boolean isChildAccount(Context context) {
            return AccountProviderProxy.isChildAccount(context);
        }

        @Override
        public boolean isUseSystem() {
            return AccountProviderProxy.isUseSystem();
        }

        @Override
        public void removeAccount(Account account, AccountManagerCallback<Boolean> callback) {
            AccountProviderProxy.removeAccount(account, callback);
        }
    };

    /**
     * Only a real Boolean is used; the string "true", another type or a missing key returns
     * defaultValue. params must not be null, or get throws NullPointerException.
     */
    private static boolean getBooleanParam(Map<String, Object> params, String name, boolean defaultValue) {
        if (params.get(name) instanceof Boolean) {
            return (Boolean) params.get(name);
        }
        return defaultValue;
    }

    /**
     * Accepts an Integer or a decimal string; e.g. "1200" gives 1200, while "12.5", "abc", an
     * out-of-int-range number or a Long value gives defaultValue.
     */
    private static int getIntParam(Map<String, Object> params, String name, int defaultValue) {
        if (params.get(name) instanceof Integer) {
            return (Integer) params.get(name);
        }

        if (params.get(name) instanceof String) {
            try {
                return Integer.parseInt((String) params.get(name));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        return defaultValue;
    }

    /**
     * Unlike the helpers, the string options are cast without checks, so a non-String value under
     * data, pass, partnerId, logId, processId, sign or signTimeStamp throws ClassCastException,
     * while an absent key passes null to the Starter.
     */
    public static void start(Activity activity, int requestCode, Map<String, Object> params, IDCardVerifier.OnOcrCallback cb) {
        boolean stagingEnv = getBooleanParam(params, "stagingEnv", false);
        boolean noMiAccount = getBooleanParam(params, "noMiAccount", false);
        boolean needBindPartnerId = getBooleanParam(params, "needBindPartnerId", false);
        boolean skipDefaultSuccessPage = getBooleanParam(params, "skipDefaultSuccessPage", false);
        boolean skipDefaultFailurePage = getBooleanParam(params, "skipDefaultFailurePage", false);
        // showUserGuide is the only flag that defaults to true; every other flag defaults to
        // false, and minPhotoLength defaults to 0.
        boolean showUserGuide = getBooleanParam(params, "showUserGuide", true);
        int minPhotoLength = getIntParam(params, "minPhotoLength", 0);
        String data = (String) params.get("data");
        String pass = (String) params.get("pass");
        String partnerId = (String) params.get("partnerId");
        String logId = (String) params.get("logId");
        String processId = (String) params.get("processId");
        String sign = (String) params.get("sign");
        String signTimeStamp = (String) params.get("signTimeStamp");

        // The chain opens with initialize(activity, stagingEnv) and closes with start(), which
        // launches using every option set in between; the from value comes from StatParams rather
        // than the map, and the activity is passed again through activity() with requestCode and
        // cb.
        new IDCardVerifier.Starter()
                .initialize(activity, stagingEnv)
                .partnerId(partnerId)
                .accountProvider(sAccountProvider)
                .noMiAccount(noMiAccount)
                .data(data)
                .pass(pass)
                .logId(logId)
                .needBindPartnerId(needBindPartnerId)
                .processId(processId)
                .skipDefaultSuccessPage(skipDefaultSuccessPage)
                .skipDefaultFailurePage(skipDefaultFailurePage)
                .minPhotoLength(minPhotoLength)
                .sign(sign)
                .signTimeStamp(signTimeStamp)
                .from(StatParams.getFrom())
                .activity(activity)
                .requestCode(requestCode)
                .callback(cb)
                .showUserGuide(showUserGuide)
                .start();

    }
}
