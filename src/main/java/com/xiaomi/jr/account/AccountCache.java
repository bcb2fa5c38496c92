/*
 * Holds at most one avatar, paired with its account name; caching again replaces it.
 */
package com.xiaomi.jr.account;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;

/**
 * 头像缓存，以账号名为键
 */
class AccountCache {

    private static Pair<String, Drawable> avatar;

    private AccountCache() {
    }

    public static void cacheAvatar(String accountName, Drawable drawable) {
        avatar = new Pair<>(accountName, drawable);
    }

    public static void clearAvatar() {
        avatar = null;
    }

    public static Drawable getAvatarCache(String accountName) {
        // A lookup for any other name returns null; TextUtils.equals lets two null names match.
        if (null != avatar && TextUtils.equals(accountName, avatar.first)) {
            return avatar.second;
        }

        return null;
    }
}
