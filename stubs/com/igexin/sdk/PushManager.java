// Stand-in for the Getui push SDK (com.igexin.sdk, not on Maven Central): a client id made once per
// install and kept in the app's preferences, and the click feedback the router sends, kept in order.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final String PREFS = "getui_push";
    private static final String KEY_CID = "cid";
    private static final PushManager INSTANCE = new PushManager();

    private final List<String> mFeedback = new ArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = sp.getString(KEY_CID, null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CID, cid).apply();
        }
        return cid;
    }

    /**
     * Records that the user acted on pushed task taskId; false when a field is missing.
     */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)) {
            return false;
        }
        mFeedback.add(taskId + ":" + messageId + ":" + actionId);
        return true;
    }
}
