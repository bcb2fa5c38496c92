/*
 * Reads IC data, response code and authorization code as string extras from a wrapped Intent; each
 * getter returns null when its extra is absent.
 */
package app.pboc.intent;

import android.content.Intent;

public class IcResultIntent extends IntentWrapper {
    public IcResultIntent(Intent _intent) {
        super(_intent);
    }

    public IcResultIntent() {
        super(new Intent());
    }

    public String getIcData() {
        return this.intent.getStringExtra("icData");
    }

    public String getRespCode() {
        return this.intent.getStringExtra("respCode");
    }

    public String getAuthCode() {
        return this.intent.getStringExtra("authCode");
    }
}
