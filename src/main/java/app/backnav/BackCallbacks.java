/*
 * Casts an arbitrary object to the platform back-invoked callback type; an object of any other
 * type fails with ClassCastException.
 */
package app.backnav;

import android.window.OnBackInvokedCallback;

public final class BackCallbacks {
    public static OnBackInvokedCallback toBackInvokedCallback(Object o) {
        return (OnBackInvokedCallback) o;
    }
}
