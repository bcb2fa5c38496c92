/*
 * Cookie jar held in an in-memory SetCookieCache and persisted through SharedPreferences, built on
 * the application context.
 */
package com.xiaomi.jr.http;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

public class DefaultCookieJar extends PersistentCookieJar {
    protected Context mContext;

    public DefaultCookieJar(Context context) {
        this(new SetCookieCache(), new SharedPrefsCookiePersistor(context.getApplicationContext()));
        // Only this constructor sets mContext; objects built through the cache/persistor
        // constructor leave it null.
        mContext = context.getApplicationContext();
    }

    public DefaultCookieJar(CookieCache cache, CookiePersistor persistor) {
        super(cache, persistor);
    }
}
