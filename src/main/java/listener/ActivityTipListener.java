package listener;

import android.app.Activity;

/**
 * Told of an activity's life and window changes, to fit its tips and side bar to the window.
 */
public interface ActivityTipListener {

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    /**
     * The window was resized (a fold opened or closed, a split changed): the resume-time fitting
     * runs again.
     */
    default void onWindowSizeChanged(Activity activity) {
        onActivityResumed(activity);
    }
}
