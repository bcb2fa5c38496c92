package app.device.modules;

import com.newland.me.keypad.KeyCodeHolder;
import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.dispatch.Session2;
import com.newland.mtypex.dispatch.RetryPolicy;

import devicecompat.DeviceAdapter;
import keycode.KeyCodeRequest;

/**
 * The request flow is the same as TransportChannel. Only the constants differ: getInterval() is
 * 200, getRetryCount() is -1, getMaxDelay() is 2000, and isReachable() is true.
 */
public class LegacyTransportChannel implements RetryPolicy {

    public final LegacyTransportFactory factory;

    public LegacyTransportChannel(LegacyTransportFactory factory) {
        this.factory = factory;
    }

    @Override
    public int tryConnect(Session2 session) throws Exception {
        // -1 covers every failure, so callers cannot tell a null session from a rejected reply.
        if (session == null) {
            return -1;
        }
        DeviceResponse result = session.sendSync(new KeyCodeRequest(), getDelay());
        if (result == null) {
            return -1;
        }
        if (result.isSuccess()) {
            return ((KeyCodeHolder) result).getKeyCode();
        } else {
            return -1;
        }
    }

    @Override
    public void disconnect(Session2 session) throws Exception {
        // A null session is ignored. Otherwise DeviceAdapter is sent with getMaxDelay() (2000) as
        // the timeout of sendSync.
        if (session == null) {
            return;
        }
        session.sendSync(new DeviceAdapter(), getMaxDelay());
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public long getTimeout() {
        return 3000;
    }

    @Override
    public long getInterval() {
        return 200;
    }

    @Override
    public int getRetryCount() {
        return -1;
    }

    @Override
    public long getDelay() {
        return 300;
    }

    @Override
    public long getMaxDelay() {
        return 2000;
    }

    @Override
    public boolean isReachable() {
        return true;
    }
}
