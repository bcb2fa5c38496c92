/*
 * Turns an account Bundle into a plain holder by copying six string entries under fixed keys and
 * keeping a reference to the Bundle itself.
 */
package com.xiaomi.jr.account;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.xiaomi.jr.common.utils.Utils;

public class XiaomiAccountInfo {
    public String cUserId;
    public String sid;
    public String serviceToken;
    public String security;
    public String ph;
    public String slh;

    //是否在cookie里
    boolean inCookie;

    Bundle serviceTokenBundle;

    @NonNull
    public static XiaomiAccountInfo get(Bundle bundle) {
        Utils.ensureNotOnMainThread();
        XiaomiAccountInfo info = new XiaomiAccountInfo();
        // An absent key leaves its field null, because Bundle.getString returns null for missing
        // keys; a null bundle throws here.
        info.sid = bundle.getString("sid");
        info.serviceToken = bundle.getString("serviceToken");
        info.security =bundle.getString("security");
        info.cUserId = bundle.getString("cUserId");
        info.ph = bundle.getString("ph");
        info.slh = bundle.getString("slh");
        // The same Bundle object is kept, so later changes to it show through serviceTokenBundle.
        info.serviceTokenBundle = bundle;
        return info;
    }

}
