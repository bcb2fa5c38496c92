/*
 * Holds the Intent every subclass reads and writes; a null argument is replaced with an empty
 * Intent, so the field starts non-null.
 */
package app.pboc.intent;

import android.content.Intent;

public class IntentWrapper {
    public Intent intent = null;

    public IntentWrapper(Intent _intent) {
        this.intent = _intent == null ? new Intent() : _intent;
    }

    public Intent getIntent() {
        return this.intent;
    }
}
