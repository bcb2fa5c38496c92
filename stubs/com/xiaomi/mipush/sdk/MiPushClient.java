// Stand-in for the MiPush SDK (com.xiaomi.mipush.sdk, not on Maven Central): the user accounts and
// aliases the app binds to this device, kept in the app's preferences.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static final String PREFS = "mipush_client";
    private static final String KEY_ACCOUNTS = "user_accounts";
    private static final String KEY_ALIASES = "aliases";

    public static List<String> getAllUserAccount(Context context) {
        return new ArrayList<>(read(context, KEY_ACCOUNTS));
    }

    public static void setUserAccount(Context context, String account, String category) {
        change(context, KEY_ACCOUNTS, account, true);
    }

    public static void unsetUserAccount(Context context, String account, String category) {
        change(context, KEY_ACCOUNTS, account, false);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(read(context, KEY_ALIASES));
    }

    public static void unsetAlias(Context context, String alias, String category) {
        change(context, KEY_ALIASES, alias, false);
    }

    private static Set<String> read(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(key, new HashSet<>());
    }

    private static synchronized void change(Context context, String key, String value, boolean add) {
        if (value == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> values = new HashSet<>(sp.getStringSet(key, new HashSet<>()));
        if (add) {
            values.add(value);
        } else {
            values.remove(value);
        }
        sp.edit().putStringSet(key, values).apply();
    }
}
