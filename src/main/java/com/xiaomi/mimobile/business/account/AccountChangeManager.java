/*
 * Process-wide broadcaster of login and logout events to registered observers. The observers live
 * in a static set that is created on the first registration. Both notify methods call each
 * observer synchronously on the caller's thread, and do nothing while no observer was ever
 * registered.
 */
package com.xiaomi.mimobile.business.account;

import java.util.HashSet;

public class AccountChangeManager {
    /**
     * Static and shared by all callers. As a HashSet it ignores a second registration of the same
     * observer, and its notification order is unspecified.
     */
    private static HashSet<LogStatusChangedObserver> sObservers;

    public interface LogStatusChangedObserver {
        void onLogin(boolean isChange);
        void onLogout();
    }

    private static AccountChangeManager instance;

    static {
        instance = new AccountChangeManager();
    }

    private AccountChangeManager() {
    }

    /**
     * The static initializer has already created the instance, so this returns that eager
     * instance.
     */
    public static AccountChangeManager getInstance() {
        synchronized (instance) {
            if (null == instance) {
                instance = new AccountChangeManager();
            }
            return instance;
        }
    }

    /**
     * AccountManager passes true here when the newly logged-in id differs from the one stored
     * before login.
     */
    public void notifyLogin(boolean isChange) {
        if (null != sObservers) {
            for (LogStatusChangedObserver observer : sObservers) {
                observer.onLogin(isChange);
            }
        }
    }

    public void notifyLogout() {
        if (null != sObservers) {
            for (LogStatusChangedObserver observer : sObservers) {
                observer.onLogout();
            }
        }
    }

    public void registerLogStatusChangedObserver(LogStatusChangedObserver observer) {
        if (sObservers == null) {
            sObservers = new HashSet<>();
        }
        sObservers.add(observer);
    }

    public void unregisterLogStatusChangedObserver(LogStatusChangedObserver observer) {
        if (sObservers != null && !sObservers.isEmpty()) {
            sObservers.remove(observer);
        }
    }
}
