/*
 * Keeps one lazily created instance; only the first call's Context is stored, and later ones are
 * ignored.
 */
package app.device6;

import android.content.Context;

public class PrinterManager {
    public static PrinterManager instance = null;
    public Context context;

    public PrinterManager(Context context) {
        this.context = context;
    }

    public static PrinterManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrinterManager(context);
        }
        return instance;
    }
}
