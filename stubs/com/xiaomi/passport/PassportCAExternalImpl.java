// Stand-in for the Xiaomi account SDK (com.xiaomi.passport, not served): keeps the CA token the
// account SDK gets for this app in the app's preferences.
package com.xiaomi.passport;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.accountsdk.account.PassportCATokenManager;

public class PassportCAExternalImpl implements PassportCATokenManager.IPassportCAExternal {
    private final SharedPreferences mPrefs;

    public PassportCAExternalImpl(Context context) {
        mPrefs = context.getSharedPreferences("passport_ca", Context.MODE_PRIVATE);
    }

    @Override
    public String loadCAToken() {
        return mPrefs.getString("ca_token", null);
    }

    @Override
    public void saveCAToken(String token) {
        mPrefs.edit().putString("ca_token", token).apply();
    }
}
