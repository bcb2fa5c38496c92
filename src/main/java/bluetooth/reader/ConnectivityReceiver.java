/*
 * On each broadcast with a non-null context, asks ReaderServerManager whether the network is
 * usable. If so, it zeroes the manager's last check and retry times and wakes one thread waiting
 * on its lock so that thread can act at once.
 */
package bluetooth.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ConnectivityReceiver extends BroadcastReceiver {
    public final ReaderServerManager driver;

    public ConnectivityReceiver(ReaderServerManager manager) {
        super();
        driver = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs first, even when the context is null.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (context != null) {
            try {
                if (ReaderServerManager.checkNetwork(driver, context)) {
                    ReaderServerManager.setLastCheckTime(driver, 0L);
                    ReaderServerManager.setLastRetryTime(driver, 0L);
                    synchronized (ReaderServerManager.getLock(driver)) { ReaderServerManager.getLock(driver).notify(); }
                }
            } catch (Exception e) {
                SrLog.errorTagged(ReaderServerManager.getTag(), e.getMessage());
            }
        }
    }
}
