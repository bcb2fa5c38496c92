/*
 * Reads the merchant name from the assigned SharedPreferences, or an empty string when unset.
 */
package app.pboc.intent;

import android.content.SharedPreferences;

public class MerchantPrefs {
    public SharedPreferences prefs;

    public String getMerchantName() {
        return this.prefs.getString("MerchantName", "");
    }
}
