package app.pboc.intent;

import android.content.Intent;

/**
 * The host's answer to an online request: response code (field 39), ARPC and issuer script, the
 * latter two as hex.
 */
public class OnlineResponseIntent extends IntentWrapper {
    public OnlineResponseIntent(Intent _intent) {
        super(_intent);
    }

    public String getRspCode() {
        return this.intent.getStringExtra("rspCode");
    }

    public String getArpc() {
        return this.intent.getStringExtra("arpc");
    }

    public String getScript() {
        return this.intent.getStringExtra("script");
    }
}
