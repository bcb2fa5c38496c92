/*
 * Fans network connectivity broadcasts out to registered listeners. onReceive starts a new thread
 * running NetworkRunnable, which reads the current NetworkInfo through NetworkUtils and calls
 * every listener still reachable from the static list. Listeners are held by weak reference in a
 * copy-on-write list, so adding or removing them from other threads does not disturb an iteration
 * in progress.
 */
package com.xiaomi.jr.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xiaomi.jr.common.utils.Algorithms;
import com.xiaomi.jr.common.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStatusReceiver extends BroadcastReceiver {
    private static final CopyOnWriteArrayList<WeakReference<NetworkStatusListener>>
            sNetworkStatusListeners =
            new CopyOnWriteArrayList<WeakReference<NetworkStatusListener>>();

    public static final class NetworkRunnable implements Runnable {
        private Context mContext;

        public NetworkRunnable(Context context) {
            mContext = context;
        }

        @Override
        public void run() {
            final NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(mContext);
            notifyNetworkStatusChanged(mContext, networkInfo);
        }
    }


    /**
     * With notifyImmediate set, the listener also gets the current state at once on the calling
     * thread, not only on the next broadcast.
     */
    public static void addNetworkStatusListener(Context context, NetworkStatusListener listener, boolean notifyImmediate) {
        Algorithms.addWeakReference(sNetworkStatusListeners, listener);
        if (notifyImmediate) {
            final NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(context);
            listener.onNetworkStatusChanged(context, networkInfo);
        }
    }

    private static void notifyNetworkStatusChanged(Context context, NetworkInfo networkInfo) {
        for (WeakReference<NetworkStatusListener> ref : sNetworkStatusListeners) {
            NetworkStatusListener networkStatusListener = ref.get();
            // Cleared references are skipped here but stay in the list.
            if (networkStatusListener != null) {
                networkStatusListener.onNetworkStatusChanged(context, networkInfo);
            }
        }
    }

    public static void removeNetworkStatusListener(NetworkStatusListener listener) {
        Algorithms.removeWeakReference(sNetworkStatusListeners, listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (context != null) {
            // The worker thread keeps the application context rather than the one passed to
            // onReceive, and listener callbacks therefore run off the main thread.
            new Thread(new NetworkRunnable(context.getApplicationContext())).start();
        }
    }

    public interface NetworkStatusListener {
        void onNetworkStatusChanged(Context context, NetworkInfo networkInfo);
    }
}
