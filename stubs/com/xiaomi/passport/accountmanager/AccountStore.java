// Stand-in for the Xiaomi account SDK (com.xiaomi.passport / com.xiaomi.accountsdk, not served):
// the one account of this device, kept in the app's preferences. Sign-in cannot be had here, so an
// account exists once the user signs in on SignInActivity with what they enter (an id used before
// must come with the same password); service tokens are issued per service id and stay valid until
// invalidated or the account is removed.
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;

public final class AccountStore {
    public static final String ACCOUNT_TYPE = "com.xiaomi";
    private static final String PREFS = "passport_stand_in";
    private static final String KEY_ACCOUNT = "account";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized Account getAccount(Context context) {
        String name = prefs(context).getString(KEY_ACCOUNT, null);
        return name == null ? null : new Account(name, ACCOUNT_TYPE);
    }

    /** Signs in; false when the id was used before with another password. */
    public static synchronized boolean signIn(Context context, String userId, String password) {
        if (userId == null || userId.trim().isEmpty() || password == null || password.isEmpty()) {
            return false;
        }
        userId = userId.trim();
        SharedPreferences p = prefs(context);
        String hash = sha256(userId + ":" + password);
        String known = p.getString("pwd_" + userId, null);
        if (known != null && !known.equals(hash)) {
            return false;
        }
        p.edit().putString("pwd_" + userId, hash).putString(KEY_ACCOUNT, userId).apply();
        return true;
    }

    /** Removes the signed-in account and every token issued to it. */
    public static synchronized boolean remove(Context context) {
        SharedPreferences p = prefs(context);
        if (p.getString(KEY_ACCOUNT, null) == null) {
            return false;
        }
        SharedPreferences.Editor e = p.edit().remove(KEY_ACCOUNT);
        for (String key : p.getAll().keySet()) {
            if (key.startsWith("token_") || key.startsWith("security_")) {
                e.remove(key);
            }
        }
        e.apply();
        return true;
    }

    /** The service token of sid for the signed-in account, issued on first request. */
    public static synchronized ServiceTokenResult getServiceToken(Context context, String sid) {
        Account account = getAccount(context);
        if (account == null) {
            return new ServiceTokenResult(sid, ServiceTokenResult.ErrorCode.ERROR_USER_INTERACTION_NEEDED,
                    null, null, null, null, SignInActivity.newIntent(context, sid), "no account signed in");
        }
        if (sid == null || sid.isEmpty()) {
            return new ServiceTokenResult(sid, ServiceTokenResult.ErrorCode.ERROR_UNKNOWN,
                    null, null, null, null, null, "empty service id");
        }
        SharedPreferences p = prefs(context);
        String token = p.getString("token_" + sid, null);
        String security = p.getString("security_" + sid, null);
        if (token == null) {
            token = randomHex(24);
            security = randomHex(8);
            p.edit().putString("token_" + sid, token).putString("security_" + sid, security).apply();
        }
        return new ServiceTokenResult(sid, ServiceTokenResult.ErrorCode.ERROR_NONE, token, security,
                account.name, cUserId(account.name), null, null);
    }

    /** Drops the given token wherever it was issued; the next request issues a new one. */
    public static synchronized void invalidate(Context context, String token) {
        if (token == null) {
            return;
        }
        SharedPreferences p = prefs(context);
        for (Map.Entry<String, ?> entry : p.getAll().entrySet()) {
            if (entry.getKey().startsWith("token_") && token.equals(entry.getValue())) {
                String sid = entry.getKey().substring("token_".length());
                p.edit().remove(entry.getKey()).remove("security_" + sid).apply();
            }
        }
    }

    static String cUserId(String userId) {
        return sha256("cuid:" + userId).substring(0, 24);
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
