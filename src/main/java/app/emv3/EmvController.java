package app.emv3;

import android.content.Context;

/**
 * The controller an EMV module's callbacks hold for the transaction they serve: its context.
 */
public class EmvController {
    public final Context context;

    public EmvController(Context context) {
        this.context = context;
    }
}
