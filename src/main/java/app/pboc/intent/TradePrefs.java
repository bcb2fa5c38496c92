/*
 * Reads and writes trade settings in SharedPreferences; editor and prefs are assigned separately
 * and must both be set before use. Each setter calls commit at once, so its write is stored
 * synchronously.
 */
package app.pboc.intent;

import android.content.SharedPreferences;

public class TradePrefs {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public void setTradeWayBtn(boolean isTradeWayBtn) {
        this.editor.putBoolean("tradeWayBtn", isTradeWayBtn);
        this.editor.commit();
    }

    public boolean isTradeWayBtn() {
        return this.prefs.getBoolean("tradeWayBtn", false);
    }

    public void setReverseFlag(String reverseFlag) {
        this.editor.putString("ReverseFlag", reverseFlag);
        this.editor.commit();
    }
}
