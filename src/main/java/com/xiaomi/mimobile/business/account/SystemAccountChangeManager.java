/*
 * Singleton that relays system-account add and remove events to registered listeners. Each event
 * is posted to the main looper, so listeners always run on the UI thread, after the reporting call
 * has returned.
 */
package com.xiaomi.mimobile.business.account;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class SystemAccountChangeManager {

    /**
     * Bound to the main looper, whichever thread creates the singleton.
     */
    private Handler mHandler;

    /**
     * As an ArrayList it accepts the same listener twice, which then receives every event twice;
     * unregistering removes one occurrence.
     */
    private ArrayList<AccountChangeListener> mAccountChangeListeners;

    public interface AccountChangeListener {
        void onAccountRemove();

        void onAccountAdd();
    }

    private SystemAccountChangeManager() {
        super();
        mHandler = new Handler(Looper.getMainLooper());
        mAccountChangeListeners = new ArrayList<AccountChangeListener>();
    }

    public void registerListener(AccountChangeListener accountListener) {
        mAccountChangeListeners.add(accountListener);
    }

    public void unregisterListener(AccountChangeListener accountListener) {
        mAccountChangeListeners.remove(accountListener);
    }

    /**
     * Returns at once. Listeners run later on the main thread; AccountManager reacts by logging
     * out a system-account login.
     */
    public void onAccountRemove() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AccountChangeListener listener : mAccountChangeListeners) {
                    listener.onAccountRemove();
                }
            }
        });
    }

    public void onAccountAdd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AccountChangeListener listener : mAccountChangeListeners) {
                    listener.onAccountAdd();
                }
            }
        });
    }


    public static SystemAccountChangeManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance() call, and JVM class
     * initialisation guarantees a single instance.
     */
    private static class Holder {
        static final SystemAccountChangeManager INSTANCE = new SystemAccountChangeManager();
    }
}
