/*
 * Supplies a RetryPolicy whose only setting is the timeout, given in seconds and reported in
 * milliseconds. Connecting returns 0 without touching the session, interval, retry count and delay
 * all return -1, and readiness and reachability both report false.
 */
package app.device.modules;

import com.newland.mtypex.dispatch.RetryPolicy;
import com.newland.mtypex.dispatch.Session2;
import devicecompat.DeviceAdapter;

import java.util.concurrent.TimeUnit;

public class TimeoutRetryPolicy implements RetryPolicy {
    public int timeoutSeconds;

    public TimeoutRetryPolicy(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public int tryConnect(Session2 session) throws Exception {
        return 0;
    }

    @Override
    public void disconnect(Session2 session) throws Exception {
        if ((session != null) && (session.isConnected())) {
            // Sends only when the session is connected, waiting up to getMaxDelay, which is
            // 3000 ms.
            session.sendSync(new DeviceAdapter(), getMaxDelay());
        }
    }

    @Override
    public long getTimeout() {
        // Converts the stored seconds to milliseconds; a policy built with 30 reports 30000.
        return TimeUnit.SECONDS.toMillis(this.timeoutSeconds);
    }

    @Override
    public long getInterval() {
        return -1L;
    }

    @Override
    public int getRetryCount() {
        return -1;
    }

    @Override
    public long getDelay() {
        return -1L;
    }

    @Override
    public long getMaxDelay() {
        return 3000L;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isReachable() {
        return false;
    }
}
