/*
 * Decides whether an Activity can still be used, through one shared Checker that starts as
 * DefaultChecker. setChecker swaps it for a new instance of the given class, and every later
 * isAvailable call goes through that instance.
 */
package com.xiaomi.jr.common.app;

import android.app.Activity;

public class ActivityChecker {
    private static Checker sChecker = new DefaultChecker();

    public static boolean isAvailable(Activity activity) {
        if (sChecker == null) {
            throw new IllegalStateException("hasn't set checker yet");
        }
        return sChecker.isActivityAvailable(activity);
    }

    /**
     * Replace default implementation of the checker.
     */
    public static void setChecker(Class<? extends Checker> clazz) {
        try {
            // The class needs a no-argument constructor reachable by reflection; if creating it
            // fails, the error is only printed and the current checker stays.
            sChecker = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class DefaultChecker implements Checker {

        private DefaultChecker() {}

        @Override
        public boolean isActivityAvailable(Activity activity) {
            // An Activity counts as available only when it is non-null, not finishing and not
            // destroyed.
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            return !activity.isDestroyed();
        }
    }

    public interface Checker {
        boolean isActivityAvailable(Activity activity);
    }
}
