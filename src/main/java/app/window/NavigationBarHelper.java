/*
 * Window helpers keyed on the system navigation mode, read from the platform integer resource
 * config_navBarInteractionMode. Translucent navigation is applied only when that mode is 2.
 * Another helper swaps translucent navigation for translucent status, and a third reads a global
 * setting for the gesture line.
 */
package app.window;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class NavigationBarHelper {

    public static void setTranslucentNavigation(Activity activity) {
        int mode = getNavigationBarMode(activity);
        if (mode == 2) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Clears translucent navigation before adding translucent status, so of those two flags the
     * window ends up with only the status one.
     */
    public static void setTranslucentStatus(Activity activity, Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * If getIdentifier finds no resource it returns 0, and getInteger then throws, which lands in
     * the catch. There, API levels above 28 return 2 and older ones fall through to 0; for
     * example, a failed lookup on API 29 gives 2.
     */
    public static int getNavigationBarMode(Context context) {
        try {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
            return resources.getInteger(id);
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                return 2;
            }
        }
        return 0;
    }

    public static boolean isGestureLineHidden(Context context) {
        // A missing hide_gesture_line setting defaults to 0, which reads as not hidden.
        return Settings.Global.getInt(context.getContentResolver(), "hide_gesture_line", 0) != 0;
    }
}
