/*
 * Writes a script-processing result into a wrapped Intent: an int "result" plus script, reversal
 * and TC data strings. The "reversalData" and "tcData" keys are the same ones EmvOnlineIntent
 * writes.
 */
package app.pboc.intent;

import android.content.Intent;

public class ScriptResultIntent extends IntentWrapper {
    public ScriptResultIntent() {
        super(new Intent());
    }

    public ScriptResultIntent(Intent _intent) {
        super(_intent);
    }

    public void setResult(int result) {
        this.intent.putExtra("result", result);
    }

    public void setScriptData(String scriptData) {
        this.intent.putExtra("scriptData", scriptData);
    }

    public void setReversalData(String reversalData) {
        this.intent.putExtra("reversalData", reversalData);
    }

    public void setTcData(String tcData) {
        this.intent.putExtra("tcData", tcData);
    }
}
