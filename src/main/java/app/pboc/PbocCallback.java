package app.pboc;

import android.content.Intent;

/**
 * How PbocMessageHandler reports: each call goes to the caller's TransactionListener through
 * CallbackHub, under the same NotifyManager type.
 */
public class PbocCallback {
    public static PbocCallback instance;

    public static PbocCallback getInstance() {
        if (instance == null) {
            instance = new PbocCallback();
        }
        return instance;
    }

    public void sendIntent(int type, Intent intent) {
        CallbackHub.getInstance().notifyWithData(type, intent);
    }

    public void sendResult(int type, Object data, Object extra) {
        CallbackHub.getInstance().notifyResult(type, data, extra);
    }

    public void sendEvent(int type) {
        CallbackHub.getInstance().notifyType(type);
    }
}
